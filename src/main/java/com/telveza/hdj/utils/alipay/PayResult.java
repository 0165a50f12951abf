package com.telveza.hdj.utils.alipay;

import java.util.Map;

/**
 * The result map of PayTask.payV2. resultStatus: 9000 paid, 8000 being confirmed, 4000 failed,
 * 6001 cancelled, 6002 network error.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
