/*
 * Carries the same item type as SearchBean, but the list sits one level deeper inside
 * SearchScreenData. Callers therefore read getReturnData().getList() and must allow for null at
 * either level.
 */
package com.talranix.xindai.bean.search;

import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.ConsultationGroupBean;

import java.util.List;

public class SearchScreenBean extends BaseBean {
	private SearchScreenData returnData;

	public void setReturnData(SearchScreenData returnData) {
		this.returnData = returnData;
	}

	public SearchScreenData getReturnData() {
		return returnData;
	}

	public class SearchScreenData {

		private List<ConsultationGroupBean.ConsultationGroupBeanList> list;

		public void setList(List<ConsultationGroupBean.ConsultationGroupBeanList> list) {
			this.list = list;
		}

		public List<ConsultationGroupBean.ConsultationGroupBeanList> getList() {
			return list;
		}
	}
}
