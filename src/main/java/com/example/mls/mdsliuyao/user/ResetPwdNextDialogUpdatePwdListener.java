/*
 * Dialog button handler that calls ResetPwdNext.openUpdatePwd for any button index; the dialog and
 * which arguments are not read.
 */
package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

class ResetPwdNextDialogUpdatePwdListener implements DialogInterface.OnClickListener {

    final ResetPwdNext owner;

    ResetPwdNextDialogUpdatePwdListener(ResetPwdNext attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openUpdatePwd();
    }
}
