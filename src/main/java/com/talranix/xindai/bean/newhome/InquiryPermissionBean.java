/*
 * Extends BaseBean with returnData held as a plain String, not as a nested object as in
 * InquiryBean.
 */
package com.talranix.xindai.bean.newhome;

import com.talranix.xindai.bean.BaseBean;

public class InquiryPermissionBean extends BaseBean {

    private String returnData;

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }
}
