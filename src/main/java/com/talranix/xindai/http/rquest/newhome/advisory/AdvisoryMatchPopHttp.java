/*
 * Fetches the filter options for the match list from its own endpoint, and the request carries no
 * keys of its own.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**项目筛选*/
public class AdvisoryMatchPopHttp extends ParentControllor{
    public AdvisoryMatchPopHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //项目筛选
        putDomain("v31/consult/ap-list-para.do");
    }

    /**
     * Empty, so only what the base class puts, if anything, goes with this request.
     */
    @Override
    public void setParams() {

    }
}
