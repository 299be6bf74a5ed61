/*
 * Dialog click listener whose click does nothing; it only holds the AuthManager passed in.
 */
package com.example.mls.mdsliuyao.core;

import android.content.DialogInterface;

/**
 * 对话框按钮的空回调
 */
class DialogNoOpListener implements DialogInterface.OnClickListener {
    /**
     * 认证管理实例
     */
    final AuthManager owner;

    /**
     * 构造空实现实例
     */
    DialogNoOpListener(AuthManager self) {
        owner = self;
    }

    /**
     * 空实现
     */
    @Override
    public void onClick(DialogInterface dlg, int which) {
    }
}
