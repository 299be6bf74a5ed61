/*
 * Runs the blocking payV2 call for one membership order off the UI thread. It then posts the
 * result map to the upgrade page's payHandler as message 1.
 */
package com.example.mls.mdsliuyao.member;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class UpgradePayRunnable implements Runnable {
	final UpdateHuiyuanNote note;
	final String orderInfo;

	UpgradePayRunnable(UpdateHuiyuanNote note, String orderInfo) {
		this.note = note;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(note);
		Map<String, String> result = payTask.payV2(orderInfo, true);
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = result;
		note.payHandler.sendMessage(msg);
	}
}
