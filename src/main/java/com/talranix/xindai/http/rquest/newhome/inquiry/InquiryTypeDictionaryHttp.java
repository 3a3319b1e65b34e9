/*
 * Looks up dictionary entries of one type by sending type and show to dicApi/list.do, a path
 * without the v31 prefix used by the other requests in this package.
 */
package com.talranix.xindai.http.rquest.newhome.inquiry;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.ParentControllor;

import net.tsz.afinal.http.AjaxParams;

/**
 * 根据字典类型查询字典
 */

public class InquiryTypeDictionaryHttp extends ParentControllor {
    private String type;
    private String show;

    public void setType(String type) {
        this.type = type;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public InquiryTypeDictionaryHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //根据字典类型查询字典
        putDomain("dicApi/list.do");
    }

    @Override
    public void setParams() {
        //向ajaxParams塞参数
        ajaxParams.put("type", type);
        // Both values are put as set, so show is sent as null whenever its setter was never
        // called.
        ajaxParams.put("show", show);
    }

}
