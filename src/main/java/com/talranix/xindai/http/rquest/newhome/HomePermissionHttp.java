/*
 * Builds a permission check request for the home screen. The caller sets one permission code,
 * setDomain names the advisor permission path, and setParams sends that code under the key
 * permission.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class HomePermissionHttp extends ParentControllor {
    private String permission;//@02-机构顾问，暂时只有一个01


    public void setPermission(String permission) {
        this.permission = permission;
    }


    public HomePermissionHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("advisorApi/isPermsission.do");
    }

    @Override
    public void setParams() {
        // If setPermission was never called, the field is still null when it is put here.
        ajaxParams.put("permission", permission);
    }

}
