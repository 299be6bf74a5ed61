/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing), with the two members the app calls.
 * No payment can be made here: payV2 answers resultStatus "6001" (not paid). Only a test's own call of
 * answerPaidForTest(true) makes it answer "9000" with the out_trade_no of the order string it was given.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes later payments answer paid ("9000"). */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        Matcher m = Pattern.compile("out_trade_no\\\\?\"\\s*:\\s*\\\\?\"([^\"\\\\]+)").matcher(String.valueOf(orderInfo));
        if (paidForTest && m.find()) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + m.group(1) + "\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "not paid");
        }
        return result;
    }
}
