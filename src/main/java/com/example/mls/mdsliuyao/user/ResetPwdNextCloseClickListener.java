/*
 * Forwards a click to ResetPwdNext.closePage, the same call ResetPwdNextDialogCloseListener makes
 * from a dialog button.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class ResetPwdNextCloseClickListener implements View.OnClickListener {

    final ResetPwdNext owner;

    ResetPwdNextCloseClickListener(ResetPwdNext attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.closePage();
    }
}
