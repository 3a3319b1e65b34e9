/*
 * Getter and setter holder for a group id string and a groupNotify string; unlike the other quanzi
 * beans, it does not extend BaseBean.
 */
package com.talranix.xindai.bean.quanzi;

public class CirCleGongGaoBean {

	private String groupId;
	private String groupNotify;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupNotify() {
		return groupNotify;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupNotify(String groupNotify) {
		this.groupNotify = groupNotify;
	}

}
