package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

/**
 * Closes the page for any dialog button index, like ResetPwdNextCloseClickListener.
 */
class ResetPwdNextDialogCloseListener implements DialogInterface.OnClickListener {

    final ResetPwdNext owner;

    ResetPwdNextDialogCloseListener(ResetPwdNext attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.closePage();
    }
}
