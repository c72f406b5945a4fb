package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's pay task: the billing service is not rebuilt here. It answers unpaid
 * ("6001") unless a test has called answerPaid(true).
 */
public class PayTask {
    private static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes later payments answer paid ("9000"). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Fixed answer; Alipay's real payV2 runs the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.i("PayTask", "payV2 " + orderInfo);
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "paid" : "not paid");
        result.put("result", "");
        return result;
    }
}
