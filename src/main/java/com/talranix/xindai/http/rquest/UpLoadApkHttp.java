/*
 * Request binding for upgrade.do that sends no parameters of its own. Only the handler and request
 * code passed to ParentControllor set it apart.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class UpLoadApkHttp extends ParentControllor {
    public UpLoadApkHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("upgrade.do");
    }

    @Override
    public void setParams() {
    }
}
