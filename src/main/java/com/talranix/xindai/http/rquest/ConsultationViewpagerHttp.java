/*
 * Loads entries from advertisementApi/list.do for one spaceId, which is the only parameter it
 * sends.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class ConsultationViewpagerHttp extends ParentControllor {
    private String spaceId;

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public ConsultationViewpagerHttp(IResultHandler target, String flag) {
        super(target, flag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("advertisementApi/list.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("spaceId",spaceId);
    }
}
