/*
 * Runs on the Looper that built it and receives the bitmap sent by BitmapLoadThread.
 */
package com.example.mls.mdsliuyao.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 图片加载处理类
 */
final class ImageHandler extends Handler {
    /**
     * 操作回调
     */
    final ActionListener callback;
    /**
     * 要设置图片的ImageView
     */
    final ImageView imageView;

    /**
     * 构造图片处理类实例
     */
    ImageHandler(ActionListener action, ImageView image) {
        super();

        callback = action;
        imageView = image;
    }

    /**
     * 显示加载到的图片，图片有效时通知回调
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            Bitmap bitmap = (Bitmap) msg.obj;
            // onCancel fires only for a non-null bitmap with positive height, yet setImageBitmap
            // runs either way, so a failed load clears the view.
            if (bitmap != null && bitmap.getHeight() > 0) {
                callback.onCancel();
            }
            imageView.setImageBitmap(bitmap);
        }
    }
}
