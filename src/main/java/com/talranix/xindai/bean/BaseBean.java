package com.talranix.xindai.bean;

/**
 * The envelope of every reply: returnCode ("0000" = ok) and returnMsg. Each subclass adds its own
 * returnData.
 */
public class BaseBean {

    private String returnCode;
    private String returnMsg;

    public BaseBean() {
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
