/*
 * Builds a list request for chat/group/lists.do on top of LoadMoreControllor, adding a club type
 * and an optional search keyword.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

public class TribeGroupHttp extends LoadMoreControllor {

	//请求类型
	private String clubType;
	//搜索关键词
	private String keyWord;

	public void setClubType(String clubType) {
		this.clubType = clubType;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public TribeGroupHttp(IResultHandler handler, String requestCode) {
		super(handler, requestCode);
	}

	@Override
	public void setDomain(AjaxParams params) {
		putDomain("chat/group/lists.do");
	}

	@Override
	public void setParams() {
		// Runs the parent's setParams first, so whatever the parent adds sits alongside the two
		// keys below.
		super.setParams();
		ajaxParams.put("clubType", clubType);
		// The keyWord key is always present: null and "" both go out as an empty string, and any
		// other text goes out as given.
		if (keyWord != null && !keyWord.equals("")) {
			ajaxParams.put("keyWord", keyWord);
		}else {
			ajaxParams.put("keyWord", "");
		}
	}
}
