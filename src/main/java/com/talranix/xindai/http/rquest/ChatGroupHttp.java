/*
 * Queries chat/group/type.do for one group, identified by the value passed to setGroup_id.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class ChatGroupHttp extends ParentControllor {
    private String group_id;

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public ChatGroupHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/group/type.do");
    }

    @Override
    public void setParams() {
        // The field is named group_id but goes out under clubGoodGroupId, the same key the other
        // group requests in this package send.
        ajaxParams.put("clubGoodGroupId", group_id);
    }
}
