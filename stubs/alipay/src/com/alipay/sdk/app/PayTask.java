/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, not the real library. The real
 * payV2 hands the order to the Alipay client or its online cashier, which can't be reached here,
 * so this one answers that the order was not paid: the user left the cashier (6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The status payV2 answers. The app never changes it; only code among the tests may, to
     * act as a cashier that was paid ("9000") or is still confirming ("8000").
     */
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread like the real blocking call; answers the result map with
     * resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
