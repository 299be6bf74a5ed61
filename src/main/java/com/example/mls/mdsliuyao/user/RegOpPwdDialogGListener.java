package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

/**
 * Any dialog button index passed in leads to goToUpdatePwd.
 */
class RegOpPwdDialogGListener implements DialogInterface.OnClickListener {

    final RegOpPwd owner;

    RegOpPwdDialogGListener(RegOpPwd attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.goToUpdatePwd();
    }
}
