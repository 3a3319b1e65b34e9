/*
 * Request binding that passes its handler and request code to ParentControllor and adds no
 * parameters of its own, since setParams is empty.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class TcVodCourseIntroduceHttp extends ParentControllor {

    public TcVodCourseIntroduceHttp(IResultHandler handler, String requestCode) {
        super(handler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("");
    }

    @Override
    public void setParams() {

    }
}
