package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (the Alipay app can't be had here): payV2 answers 6001 (cancelled),
 * or 9000 (paid) only when a test's own call sets paid; 4000 for an order without out_trade_no.
 */
public class PayTask {
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", !orderInfo.contains("out_trade_no=") ? "4000" : paid ? "9000" : "6001");
        answer.put("result", paid ? orderInfo : "");
        return answer;
    }
}
