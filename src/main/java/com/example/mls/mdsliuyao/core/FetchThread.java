/*
 * Worker thread for silent requests: it runs fetchAndNotify on its owner, so the result arrives
 * through the handler with no dialog to close.
 */
package com.example.mls.mdsliuyao.core;

// 在后台线程中静默请求接口
class FetchThread extends Thread {
    // 发起请求的父 Activity
    final BaseLoadActivity owner;
    // 接口请求地址
    final String url;
    // 接口请求参数
    final String params;

    FetchThread(BaseLoadActivity owner, String url, String params) {
        //不需要显示载入，那就直接干
        this.owner = owner;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        // 请求完成后通知父 Activity 处理该结果
        this.owner.fetchAndNotify(url, params);
    }
}
