/*
 * A click on any view carrying this listener calls RegOp.refreshCaptcha; the view argument is
 * unused.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class RegOpCaptchaRefreshClickListener implements View.OnClickListener {

    final RegOp owner;

    RegOpCaptchaRefreshClickListener(RegOp attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.refreshCaptcha();
    }
}
