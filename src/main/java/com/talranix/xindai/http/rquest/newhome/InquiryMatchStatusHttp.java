/*
 * Changes the match status of one inquiry record on the operate path. The setters store the record
 * id, the new status and a contact id, and getMatchStatus lets the caller read back the status it
 * set. setParams sends all three fields, so each one should be set beforehand.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class InquiryMatchStatusHttp extends ParentControllor {
    private String psmId;
    private String matchStatus;
    private String officeContactId;

    public void setPsmId(String psmId) {
        this.psmId = psmId;
    }

    public void setOfficeContactId(String officeContactId) {
        this.officeContactId = officeContactId;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public InquiryMatchStatusHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v31/productSearchMatch/operate.do");
    }

    @Override
    public void setParams() {
        ajaxParams.put("psmId", psmId);
        ajaxParams.put("matchStatus", matchStatus);
        // No branch leaves any key out, unlike the home group list request, so a field that was
        // never set is put as null.
        ajaxParams.put("officeContactId", officeContactId);
    }
}
