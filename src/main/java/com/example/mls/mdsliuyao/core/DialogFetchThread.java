/*
 * Worker thread for requests shown behind a loading dialog: it runs fetchAndNotifyAndDismiss on
 * its owner, whose handler then closes the dialog and delivers the result.
 */
package com.example.mls.mdsliuyao.core;

// 在后台线程中请求接口，并在请求完成后关闭加载框
class DialogFetchThread extends Thread {
    // 发起请求的父 Activity
    final BaseLoadActivity owner;
    // 接口请求地址
    final String url;
    // 接口请求参数
    final String params;

    DialogFetchThread(BaseLoadActivity owner, String url, String params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        // 请求完成后通知父 Activity 处理结果
        this.owner.fetchAndNotifyAndDismiss(url, params);
    }
}
