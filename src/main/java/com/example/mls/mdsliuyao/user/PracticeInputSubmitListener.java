package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Each click calls the owner's toggleSample; nothing is submitted here.
 */
class PracticeInputSubmitListener implements View.OnClickListener {

    final PracticeInput owner;

    PracticeInputSubmitListener(PracticeInput attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View v) {
        owner.toggleSample();
    }
}
