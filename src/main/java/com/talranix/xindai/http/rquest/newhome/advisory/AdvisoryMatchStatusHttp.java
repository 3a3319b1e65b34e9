/*
 * Sends an operation on a consultation's match state, naming the consultation, the operation and
 * the advisor, each set through its own setter.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 匹配状态操作
 */
public class AdvisoryMatchStatusHttp extends ParentControllor {
    private String consultId;
    private String operate;
    private String advisorId;

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public AdvisoryMatchStatusHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //匹配状态操作
        putDomain("v31/consult/operate.do");
    }

    /**
     * All three keys are put on every call, whatever was set: a field whose setter was not called
     * is put as null, and operate is passed on without any check.
     */
    @Override
    public void setParams() {
        ajaxParams.put("consultId", consultId);
        ajaxParams.put("operate", operate);
        ajaxParams.put("advisorId", advisorId);
    }
}
