/*
 * Requests the caller's own inquiry list, paged through LoadMoreControllor and filtered by one
 * match status code. setMatchStatus stores the code, and setParams adds it after the base class's
 * entries.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

public class InquiryListHttp extends LoadMoreControllor {
    private String matchStatus;//@“@S01，匹配”
                                      //@“S02，匹配成功”
                                      //@“S03,匹配失败”
                                      //@“S04，已签约”
                                      //@“S05，未签约”
                                      //@“S06，红包已申请”

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public InquiryListHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("v31/productSearchMatch/mylist.do");
    }

    @Override
    public void setParams() {
        // The base call has to stay first so that the entries it adds are kept. matchStatus is
        // added next, for example S02, one of the codes listed beside the field.
        super.setParams();
        ajaxParams.put("matchStatus", matchStatus);
    }
}
