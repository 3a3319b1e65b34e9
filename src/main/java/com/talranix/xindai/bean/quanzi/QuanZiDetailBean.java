/*
 * Single-post response: BaseBean plus one static QuanZiHome as returnData, with its own
 * releaseDateQian beside it.
 */
package com.talranix.xindai.bean.quanzi;

import com.talranix.xindai.bean.BaseBean;

public class QuanZiDetailBean extends BaseBean {

	private QuanZiBean.QuanZiHome returnData;

	/**
	 * Kept separate from returnData's own releaseDateQian; setting one leaves the other unchanged.
	 */
	private String releaseDateQian;// 发表于XX前
	
	
	public void setReturnData(QuanZiBean.QuanZiHome returnData) {
		this.returnData = returnData;
	}

	public void setReleaseDateQian(String releaseDateQian) {
		this.releaseDateQian = releaseDateQian;
	}

	public QuanZiBean.QuanZiHome getReturnData() {
		return returnData;
	}

	public String getReleaseDateQian() {
		return releaseDateQian;
	}

	

	

}
