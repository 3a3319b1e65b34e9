// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves: billing. Every payment
// is answered "cancelled" in Alipay's result form: resultStatus={6001};memo={...};result={}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /**
     * Test only: true makes payments answer paid (resultStatus 9000, the order string as result).
     * Package-private so that no app code can reach it; a test sets it by reflection and puts it
     * back afterwards.
     */
    static boolean sPaidForTests;

    public PayTask(Activity activity) {
    }

    /** Pays {@code orderInfo}; returns Alipay's result string. Call it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (sPaidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
