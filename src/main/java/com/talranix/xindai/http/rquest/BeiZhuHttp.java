/*
 * Saves a remark for one friend at chat/user/addFriendRemark.do, pairing advisorId and friendId
 * with the remark text.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class BeiZhuHttp extends ParentControllor{
    private String advisorId;
    private String friendId;
    private String friendRemark;

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public BeiZhuHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/addFriendRemark.do");
    }

    @Override
    public void setParams() {
        // These puts mirror ApplyYanZhengHttp, except that the third key is friendRemark and the
        // path differs.
        ajaxParams.put("advisorId",advisorId);
        ajaxParams.put("friendId",friendId);
        ajaxParams.put("friendRemark",friendRemark);
    }
}
