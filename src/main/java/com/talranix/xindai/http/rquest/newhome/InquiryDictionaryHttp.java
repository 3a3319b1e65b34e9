/*
 * Fetches a dictionary list for one type. setType stores the type, setDomain names the list path,
 * and setParams sends the type as the only parameter of its own.
 */
package com.talranix.xindai.http.rquest.newhome;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

public class InquiryDictionaryHttp extends ParentControllor {
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public InquiryDictionaryHttp(IResultHandler handler, String tag) {
        super(handler, tag);
    }

    @Override
    public void setDomain(AjaxParams params) {
        putDomain("dic/list.do");
    }

    @Override
    public void setParams() {
        // The type is put as it stands, because no check guards against null here.
        ajaxParams.put("type", type);
    }
}
