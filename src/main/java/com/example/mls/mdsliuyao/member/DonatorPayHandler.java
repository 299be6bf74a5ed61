/*
 * Receives the payment SDK result that DonatorPayRunnable posts as message 1 and turns its status
 * into feedback on the donation page. Status 9000 calls onPaySuccess, 6001 shows a cancel toast,
 * and any other status shows a hint to check the payment client. Messages with any other code are
 * ignored.
 */
package com.example.mls.mdsliuyao.member;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.mls.mdsliuyao.core.PayResult;

import java.util.Map;

class DonatorPayHandler extends Handler {
	final Donator donator;

	DonatorPayHandler(Donator donator) {
		this.donator = donator;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				PayResult payResult;
				Map<String, String> returnMap;
				returnMap = (Map<String, String>) msg.obj;
				payResult = new PayResult(returnMap);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					donator.onPaySuccess();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					if (TextUtils.equals(resultStatus, "6001")) {
						donator.showToast("取消付款");
					} else {
						donator.showToast("请检查是否已安装支付宝客户端或联系支付宝客服");
					}//if
				}//if
				break;
			}//case
		}
	}
}
