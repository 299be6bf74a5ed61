/*
 * Runs the blocking payV2 call for one order string off the UI thread. It then posts the result
 * map to Donator's payHandler as message 1, where DonatorPayHandler reads it.
 */
package com.example.mls.mdsliuyao.member;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class DonatorPayRunnable implements Runnable {
	final Donator donator;
	final String orderInfo;

	DonatorPayRunnable(Donator donator, String orderInfo) {
		this.donator = donator;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(donator);
		Map<String, String> result = payTask.payV2(orderInfo, true);
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = result;
		donator.payHandler.sendMessage(msg);
	}
}
