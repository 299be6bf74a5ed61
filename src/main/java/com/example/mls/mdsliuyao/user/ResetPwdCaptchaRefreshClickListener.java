/*
 * A click on any view carrying this listener calls ReSetPwd.refreshCaptcha; the clicked view is
 * never read.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class ResetPwdCaptchaRefreshClickListener implements View.OnClickListener {

    final ReSetPwd owner;

    ResetPwdCaptchaRefreshClickListener(ReSetPwd attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.refreshCaptcha();
    }
}
