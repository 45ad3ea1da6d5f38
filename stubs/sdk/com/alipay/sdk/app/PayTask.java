package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (the Alipay app can't be had here): payV2 answers as Alipay does,
 * resultStatus 4000 for an order string without out_trade_no, else 6001 (cancelled). Billing: it
 * answers 9000 (paid) only when a test's own call sets paid.
 */
public class PayTask {
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        boolean valid = orderInfo != null && orderInfo.contains("out_trade_no=");
        answer.put("resultStatus", !valid ? "4000" : paid ? "9000" : "6001");
        answer.put("memo", !valid ? "订单信息错误" : paid ? "" : "用户中途取消");
        answer.put("result", valid && paid ? orderInfo : "");
        return answer;
    }
}
