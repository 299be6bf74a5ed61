/*
 * Runs Alipay's payV2 for the given order string, using the item as the activity. payV2 blocks
 * until the payment finishes, so this belongs on a worker thread. The result map is then posted to
 * the item's payHandler as message code 1, which CeSuanPayHandler handles.
 */
package com.example.mls.mdsliuyao.cs;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class CeSuanPayRunnable implements Runnable {
    final CeSuanItem item;
    final String orderInfo;

    CeSuanPayRunnable (CeSuanItem item, String orderInfo) {
        this.item = item;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(item);
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        item.payHandler.sendMessage(msg);
    }
}
