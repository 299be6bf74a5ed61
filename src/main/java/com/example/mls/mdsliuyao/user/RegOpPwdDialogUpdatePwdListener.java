/*
 * Dialog button handler that calls RegOpPwd.goToUpdatePwd for any button index; neither the dialog
 * nor which is read.
 */
package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

class RegOpPwdDialogUpdatePwdListener implements DialogInterface.OnClickListener {

    final RegOpPwd owner;

    RegOpPwdDialogUpdatePwdListener(RegOpPwd attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.goToUpdatePwd();
    }
}
