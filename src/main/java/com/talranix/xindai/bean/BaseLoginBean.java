package com.talranix.xindai.bean;

/**
 * What the IM login hands back to the page that asked for it, as JSON: the envelope and the
 * device's IMEI.
 */
public class BaseLoginBean extends BaseBean {

    private String IMEI;

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }
}
