/*
 * Fetches a sorted list for people filtering from dicApi/listSort.do, keyed by a type the caller
 * sets.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 筛选选人
 * <p>
 */
public class SelectPeopleHttp extends ParentControllor {

    private String type;

    public void setType(String type) {
        this.type = type;
    }


    public SelectPeopleHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {

        putDomain("dicApi/listSort.do");
    }

    /**
     * The type string decides which list comes back, and it is sent unchanged.
     */
    @Override
    public void setParams() {
        ajaxParams.put("type", type);
    }
}
