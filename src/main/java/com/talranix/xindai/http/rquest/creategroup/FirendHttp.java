/*
 * Builds the request for chat/user/getAllFriendNoClub.do from a name filter, a group id and a
 * person id. setParams copies all three unchecked into the inherited ajaxParams, so the setters
 * must run first.
 */
package com.talranix.xindai.http.rquest.creategroup;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class FirendHttp extends ParentControllor {
    //查询名字
    private String name;
    //优品圈子id
    private String clubGoodGroupId;
    private String advisorId;

    public void setName(String name) {
        this.name = name;
    }

    public void setClubGoodGroupId(String clubGoodGroupId) {
        this.clubGoodGroupId = clubGoodGroupId;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public FirendHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/getAllFriendNoClub.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("clubGoodGroupId", clubGoodGroupId);
        ajaxParams.put("advisorId", advisorId);
        // name goes last and is put even when null or empty, unlike the keyWord handling in
        // TribeGroupHttp.
        ajaxParams.put("name", name);
    }
}
