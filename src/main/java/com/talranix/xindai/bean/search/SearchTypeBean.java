/*
 * Groups three independent lists of SelectPeopleBean, named address, service and orgType, into a
 * single SearchType object held in returnData.
 */
package com.talranix.xindai.bean.search;

import com.talranix.xindai.bean.BaseBean;
import com.talranix.xindai.bean.SelectPeopleBean;

import java.util.List;

public class SearchTypeBean extends BaseBean {
	private SearchType returnData;

	public void setReturnData(SearchType returnData) {
		this.returnData = returnData;
	}

	public SearchType getReturnData() {
		return returnData;
	}

	/**
	 * Each list has its own setter and no default, so any one of them may be null while the others
	 * are filled.
	 */
	public class SearchType {
		private List<SelectPeopleBean> address;
		private List<SelectPeopleBean> service;
		private List<SelectPeopleBean> orgType;

		public void setAddress(List<SelectPeopleBean> address) {
			this.address = address;
		}

		public void setService(List<SelectPeopleBean> service) {
			this.service = service;
		}

		public void setOrgType(List<SelectPeopleBean> orgType) {
			this.orgType = orgType;
		}

		public List<SelectPeopleBean> getAddress() {
			return address;
		}

		public List<SelectPeopleBean> getService() {
			return service;
		}

		public List<SelectPeopleBean> getOrgType() {
			return orgType;
		}

	}
}
