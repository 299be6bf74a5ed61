/*
 * Handles Alipay payment results posted as messages with what == 1, and ignores every other
 * message. On success it reads the order number and asks the page to confirm the order. Otherwise
 * it shows a cancel or failure toast.
 */
package com.example.mls.mdsliuyao.member;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.mls.mdsliuyao.core.PayResult;

import java.util.Map;

import org.json.JSONObject;

class PayResultHandler extends Handler {
    final UpdateHuiyuanNote note;
    PayResultHandler(UpdateHuiyuanNote note){
        this.note=note;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The message object must be the Map of results from the Alipay SDK. The cast is
                // unchecked, so another type fails here with a ClassCastException.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 获取支付宝返回的信息
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        jsonObject=jsonObject.getJSONObject("alipay_trade_app_pay_response");
                        String out_trade_no = jsonObject.getString("out_trade_no");
                        // Only a nested alipay_trade_app_pay_response object that holds
                        // out_trade_no reaches this call. Missing keys or bad JSON throw an
                        // exception, and the catch shows the network-error hint.
                        note.requestPayOrder(out_trade_no);
                    } catch (Exception e) {
                        e.printStackTrace();
                        note.showNetworkErrorHint();
                    }
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {
                        note.showToast("取消付款");
                    } else {
                        note.showToast("请检查是否已安装支付宝客户端或联系支付宝客服");
                    }
                }
                break;
            }

            default:
                break;
        }

    }
}
