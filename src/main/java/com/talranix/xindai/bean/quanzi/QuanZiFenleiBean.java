/*
 * Extends BaseBean with a returnData list whose element type is QuanZiFenleiData, an inner class
 * tied to an enclosing QuanZiFenleiBean.
 */
package com.talranix.xindai.bean.quanzi;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public  class QuanZiFenleiBean extends BaseBean {
	
	private List<QuanZiFenleiData> returnData;

	public void setReturnData(List<QuanZiFenleiData> returnData) {
		this.returnData = returnData;
	}

	public List<QuanZiFenleiData> getReturnData() {
		return returnData;
	}
	
	public class QuanZiFenleiData{
		
		
	}

}
