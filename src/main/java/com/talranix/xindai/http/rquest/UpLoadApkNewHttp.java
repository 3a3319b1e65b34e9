/*
 * Same shape as the upgrade.do request but aimed at v3/upgrade.do. setParams adds nothing, so the
 * request carries no fields of its own.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class UpLoadApkNewHttp extends ParentControllor {
    public UpLoadApkNewHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v3/upgrade.do");
    }

    @Override
    public void setParams() {
    }
}
