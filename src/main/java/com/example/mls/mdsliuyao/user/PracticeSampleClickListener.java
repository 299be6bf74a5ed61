/*
 * Routes clicks on one view to the PracticeInput given at construction; the listener keeps no
 * state besides that reference.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Each click calls the owner's toggleSample.
 */
class PracticeSampleClickListener implements View.OnClickListener {

    final PracticeInput owner;

    PracticeSampleClickListener(PracticeInput attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View v) {
        owner.toggleSample();
    }
}
