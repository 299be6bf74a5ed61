/*
 * Forwards a click to ReSetPwd.submit; the view argument is ignored, and the owner is fixed at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class ResetPwdSubmitClickListener implements View.OnClickListener {

    final ReSetPwd owner;

    ResetPwdSubmitClickListener(ReSetPwd attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View view) {
        owner.submit();
    }
}
