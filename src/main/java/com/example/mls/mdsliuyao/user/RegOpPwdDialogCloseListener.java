/*
 * Dialog button handler that calls RegOpPwd.close whatever button index arrives; neither dialog
 * nor which is read.
 */
package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

class RegOpPwdDialogCloseListener implements DialogInterface.OnClickListener {

    final RegOpPwd owner;

    RegOpPwdDialogCloseListener(RegOpPwd attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.close();
    }
}
