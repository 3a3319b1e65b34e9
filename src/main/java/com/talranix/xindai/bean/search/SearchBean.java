/*
 * Holds a flat list of ConsultationGroupBean.ConsultationGroupBeanList items directly in
 * returnData, with no wrapper object; it is null until set.
 */
package com.talranix.xindai.bean.search;

import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ConsultationGroupBean;

import java.util.List;

public class SearchBean extends BaseBean {
	private List<ConsultationGroupBean.ConsultationGroupBeanList> returnData;

	public List<ConsultationGroupBean.ConsultationGroupBeanList> getReturnData() {
		return returnData;
	}

	public void setReturnData(List<ConsultationGroupBean.ConsultationGroupBeanList> returnData) {
		this.returnData = returnData;
	}
}
