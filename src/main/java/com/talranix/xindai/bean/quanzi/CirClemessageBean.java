/*
 * Extends BaseBean with a returnData payload that is a list of Integer values, read and replaced
 * through its accessor pair.
 */
package com.talranix.xindai.bean.quanzi;

import com.talranix.xindai.bean.BaseBean;

import java.util.List;

public  class CirClemessageBean extends BaseBean {
	
	private List<Integer> returnData;

	public void setReturnData(List<Integer> returnData) {
		this.returnData = returnData;
	}

	public List<Integer> getReturnData() {
		return returnData;
	}

}
