/*
 * Maps the WeChat pay order reply: the envelope plus retureData, which holds the fields a WeChat
 * payment request is built from.
 */
package com.talranix.xindai.bean;

/**
 * generalAlipay/pay.do for WeChat pay: the order to hand to WeChat (the server spells the
 * field retureData).
 */
public class WxPayBean extends BaseBean {
    /**
     * Public, unlike the other fields. If the reply is read by field name, this name must match
     * the server's key exactly, or the field stays null.
     */
    public WxPayData retureData;

    public WxPayData getRetureData() {
        return retureData;
    }

    public static class WxPayData {
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * timeStamp is camel case while its neighbours use snake_case. Each field name has to
         * match its key in the reply exactly.
         */
        private String timeStamp;
        private String sign;
        private String outTradeNo;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }
    }
}
