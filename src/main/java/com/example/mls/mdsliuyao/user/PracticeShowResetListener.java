package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Each click calls the owner's dismissStaticDialog; the clicked view is ignored.
 */
class PracticeShowResetListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowResetListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View v) {
        owner.dismissStaticDialog();
    }
}
