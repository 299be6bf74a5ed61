/*
 * Dialog button callback that hands the stored Activity to AuthManager.openUpgrade. It ignores
 * which button was pressed, so any button it is set on starts the upgrade.
 */
package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 对话框按钮回调，调用openUpgrade
 */
class OpenUpgradeListener implements DialogInterface.OnClickListener {
    /**
     * 认证管理实例
     */
    final AuthManager owner;
    /**
     * 传给openUpgrade的Activity
     */
    final Activity activity;

    /**
     * 构造回调实例
     */
    OpenUpgradeListener(AuthManager self, Activity act) {
        owner = self;
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        owner.openUpgrade(activity);
    }
}
