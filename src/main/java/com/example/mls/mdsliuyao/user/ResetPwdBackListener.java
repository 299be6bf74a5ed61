/*
 * Closes the owning ReSetPwd on each click; the clicked view itself is never read.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class ResetPwdBackListener implements View.OnClickListener {

    final ReSetPwd owner;

    ResetPwdBackListener(ReSetPwd attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.close();
    }
}
