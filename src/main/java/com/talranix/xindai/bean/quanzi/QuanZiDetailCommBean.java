/*
 * Response for one post's comments: returnData holds the comment list, reusing QuanZiComms,
 * together with a totalReview count.
 */
package com.talranix.xindai.bean.quanzi;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public  class QuanZiDetailCommBean extends BaseBean {
	
	private QuanZiDetailCommData returnData;

	public QuanZiDetailCommData getReturnData() {
		return returnData;
	}

	public void setReturnData(QuanZiDetailCommData returnData) {
		this.returnData = returnData;
	}
	
	/**
	 * Non-static inner class, so each instance is tied to an enclosing QuanZiDetailCommBean.
	 * totalReview is stored as given and is not derived from the list size.
	 */
	public class QuanZiDetailCommData{
		
		private List<QuanZiBean.QuanZiHome.QuanZiComms> circleCommentCOS;
		private int totalReview;
		public int getTotalReview() {
			return totalReview;
		}
		public void setTotalReview(int totalReview) {
			this.totalReview = totalReview;
		}
		
		public void setCircleCommentCOS(List<QuanZiBean.QuanZiHome.QuanZiComms> circleCommentCOS) {
			this.circleCommentCOS = circleCommentCOS;
		}
		
     public List<QuanZiBean.QuanZiHome.QuanZiComms> getCircleCommentCOS() {
		return circleCommentCOS;
	}
		
	}

}
