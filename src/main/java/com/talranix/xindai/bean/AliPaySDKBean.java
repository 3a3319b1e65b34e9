package com.talranix.xindai.bean;

/**
 * The result string of an Alipay payment, "resultStatus={9000};memo={...};result={...}", read
 * into its parts. resultStatus: 9000 paid, 8000 being confirmed, 6001 cancelled, others failed.
 */
public class AliPaySDKBean {
    private String resultStatus;
    private String result;

    public AliPaySDKBean(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * "key={value}" gives value.
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        return part.substring(prefix.length(), part.lastIndexOf("}"));
    }
}
