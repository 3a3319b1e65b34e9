/*
 * Adds nothing to SelectPeopleHttp. It only passes the handler and request code to the parent's
 * constructor, so every request detail comes from the parent.
 */
package com.talranix.xindai.http.rquest.newmine;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.rquest.SelectPeopleHttp;

/**
 * 维护人（负责人）字典：dicApi/listSort.do，type 为 REFERRER_NAME_DIC，返回 [{code,value}]。
 */
public class FuZeRenHttp extends SelectPeopleHttp {

    public FuZeRenHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }
}
