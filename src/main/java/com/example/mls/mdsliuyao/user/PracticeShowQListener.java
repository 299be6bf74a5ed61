package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Each click opens the owner's LiuYao form through openLiuYaoForm.
 */
class PracticeShowQListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowQListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View arg0) {
        owner.openLiuYaoForm();
    }
}
