/*
 * Looks up the docking contact for an inquiry on the findDockingPeopleById path. The caller sets a
 * login key, a contact id and a permission code, and setParams sends all three under the same
 * names. The permission code picks one of the two advisor kinds noted on the field.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class InquiryPermissionHttp extends ParentControllor {
    private String loginKey;
    private String officeContactId;
    private String permission;//@01-普通询价顾问 @02机构顾问

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void setOfficeContactId(String officeContactId) {
        this.officeContactId = officeContactId;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public InquiryPermissionHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v31/productSearchMatchOrg/findDockingPeopleById.do");
    }

    @Override
    public void setParams() {
        // The login key travels here as an ordinary form parameter, beside the other two.
        ajaxParams.put("loginKey", loginKey);
        ajaxParams.put("officeContactId", officeContactId);
        ajaxParams.put("permission", permission);//@01-普通询价顾问 @02机构顾问
    }
}
