// Stand-in for the Alipay SDK (no registry serves it): PayTask without Alipay. It answers every
// payment "cancelled" (resultStatus 6001), or "paid" (9000) while the test switch paid is set.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /**
     * Test switch: false (default) answers unpaid, true answers paid.
     */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo the order string
     * @return the result in the SDK's form "resultStatus={..};memo={..};result={..}"
     */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
