/*
 * Forwards a click to RegOpPwd.close; the clicked view is ignored and no other state is kept.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class RegOpPwdCloseClickListener implements View.OnClickListener {

    final RegOpPwd owner;

    RegOpPwdCloseClickListener(RegOpPwd attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.close();
    }
}
