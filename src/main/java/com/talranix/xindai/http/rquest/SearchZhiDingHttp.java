/*
 * Fetches a user's pinned conversations by posting an advisor id to
 * chat/user/querySessionRanking.do.
 */
package com.talranix.xindai.http.rquest;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**置顶搜索
 * <p>
 */
public class SearchZhiDingHttp extends ParentControllor {



    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    private String advisorId;

    public SearchZhiDingHttp(IResultHandler resultHandler, String requestCode) {
        super(resultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("chat/user/querySessionRanking.do");
    }

    /**
     * Sends only advisorId, read when this runs, so setAdvisorId must be called first.
     */
    @Override
    public void setParams() {
        ajaxParams.put("advisorId", advisorId);
    }
}
