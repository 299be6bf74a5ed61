package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * A click calls the owner's toggleAgreement; the clicked view is ignored.
 */
class RegOpAgreeClickListener implements View.OnClickListener {

    final RegOp owner;

    RegOpAgreeClickListener(RegOp attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.toggleAgreement();
    }
}
