/*
 * Requests the match list of advisors, filtered by product type and given an order value, with
 * both strings set through setters before setParams runs.
 */
package com.talranix.xindai.http.rquest.newhome.advisory;

import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.LoadMoreControllor;

import net.tsz.afinal.http.AjaxParams;

/**匹配筛选*/
public class AdvisoryMatchHttp extends LoadMoreControllor {
    private static final String TAG = "InquiryListHttp";
    /**所属的类型，贷款 税务 “” */
    private String prodType;

    /**
     * Sent under the order key; its allowed values are not checked here.
     */
    private String order;

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public AdvisoryMatchHttp(IResultHandler iResultHandler, String requestCode) {
        super(iResultHandler, requestCode);
    }

    @Override
    public void setDomain(AjaxParams params) {
        //匹配列表
        putDomain("v31/consult/ap-list.do");
    }

    @Override
    public void setParams() {
        // Inherited parameters go in first, and then prodType and order are put as they stand,
        // null if never set.
        super.setParams();
        //向ajaxParams塞参数(所属的类型)
        ajaxParams.put("prodType", prodType);
        ajaxParams.put("order", order);
    }
}
