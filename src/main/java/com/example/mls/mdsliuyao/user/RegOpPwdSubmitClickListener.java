/*
 * Forwards a click to RegOpPwd.submit; the clicked view is ignored and no other state is kept.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class RegOpPwdSubmitClickListener implements View.OnClickListener {

    final RegOpPwd owner;

    RegOpPwdSubmitClickListener(RegOpPwd attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.submit();
    }
}
