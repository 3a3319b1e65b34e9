/*
 * Holds a response whose returnData is a single string, stored and returned as given without
 * parsing.
 */
package com.talranix.xindai.bean;

public class ApplyUnreadBean extends BaseBean {

    private String returnData;

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }
}
