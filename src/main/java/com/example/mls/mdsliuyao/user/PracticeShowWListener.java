package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Each click calls the owner's saveAnswer; the clicked view is ignored.
 */
class PracticeShowWListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowWListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View view) {
        owner.saveAnswer();
    }
}
