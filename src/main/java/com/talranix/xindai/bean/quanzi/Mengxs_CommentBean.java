/*
 * Extends BaseBean with a single int returnData, which reads as 0 until set because it is a
 * primitive.
 */
package com.talranix.xindai.bean.quanzi;

import com.talranix.xindai.bean.BaseBean;

public  class Mengxs_CommentBean extends BaseBean {
	
	private int returnData;

	public void setReturnData(int returnData) {
		this.returnData = returnData;
	}

	public int getReturnData() {
		return returnData;
	}

}
