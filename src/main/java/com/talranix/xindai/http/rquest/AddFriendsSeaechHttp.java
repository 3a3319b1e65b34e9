/*
 * Searches users at chat/user/queryUserInfo.do with one keywords field. The value is sent
 * unchanged, with none of the null-or-empty handling that ConsultationGroupHttp applies to its
 * keyword.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class AddFriendsSeaechHttp extends ParentControllor {
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public AddFriendsSeaechHttp(IResultHandler target, String flag) {
        super(target, flag);
    }


    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/queryUserInfo.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("keywords", keywords);
    }
}
