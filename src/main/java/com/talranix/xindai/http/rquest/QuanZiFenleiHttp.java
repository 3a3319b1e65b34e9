/*
 * Declares a request bound to a result handler and a request code; neither hook sets a path or a
 * parameter.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 圈子分类
 * <p>
 */
public class QuanZiFenleiHttp extends ParentControllor {

    public QuanZiFenleiHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {

    }

    @Override
    public void setParams() {
    }
}
