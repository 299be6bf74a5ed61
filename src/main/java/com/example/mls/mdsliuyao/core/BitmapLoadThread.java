/*
 * Downloads one bitmap off the calling thread via ApiUrls.loadBitmap and posts it to the given
 * Handler.
 */
package com.example.mls.mdsliuyao.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 图片加载线程类
 */
final class BitmapLoadThread extends Thread {
    /**
     * 获取图片的网络地址
     */
    final String url;
    /**
     * 处理结果的handler
     */
    final Handler handler;

    /**
     * 构造图片加载类实例
     */
    BitmapLoadThread(String url_, Handler handler_) {
        super();

        url = url_;
        handler = handler_;
    }

    /**
     * 处理网络访问操作，如果完成或者失败，都会作出处理
     */
    @Override
    public void run() {
        Bitmap bmImg = ApiUrls.loadBitmap(url);
        // The message has what 0 and carries the bitmap as obj, which is null when loading failed.
        Message msg = handler.obtainMessage(0, bmImg);
        handler.sendMessage(msg);
    }
}
