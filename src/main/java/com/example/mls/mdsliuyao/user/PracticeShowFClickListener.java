package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Each click calls the owner's requestRefuseNote; the clicked view is ignored.
 */
class PracticeShowFClickListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowFClickListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View view) {
        owner.requestRefuseNote();
    }
}
