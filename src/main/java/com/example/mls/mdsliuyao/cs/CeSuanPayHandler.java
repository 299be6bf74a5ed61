/*
 * Handles message code 1, whose obj must be the result map from the Alipay SDK. On status 9000 it
 * reads out_trade_no from the alipay_trade_app_pay_response object in the result JSON and passes
 * it to confirmZf. On status 6001 it shows a cancellation toast. Any other status shows a toast
 * asking the user to check the Alipay client or contact its support. Messages with any other code
 * are ignored.
 */
package com.example.mls.mdsliuyao.cs;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.mls.mdsliuyao.core.PayResult;

import java.util.Map;

import org.json.JSONObject;

class CeSuanPayHandler extends Handler {
    final CeSuanItem item;

    CeSuanPayHandler(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    String out_trade_no = "";
                    try {
                        JSONObject info = new JSONObject(resultInfo);
                        JSONObject response = info.getJSONObject("alipay_trade_app_pay_response");
                        out_trade_no = response.getString("out_trade_no");

                        item.confirmZf(out_trade_no);
                    } catch (Exception e) {
                        e.printStackTrace();
                        item.showConfirmDialog();
                    }
                } else {
                    if (TextUtils.equals(resultStatus, "6001")) {
                        item.showToast("取消付款");
                    } else {
                        item.showToast("请检查是否已安装支付宝客户端或联系支付宝客服");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

}
