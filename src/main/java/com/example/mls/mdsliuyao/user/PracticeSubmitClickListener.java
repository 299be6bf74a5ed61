/*
 * Turns each click on its view into a call to submitPractice on the PracticeInput given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeSubmitClickListener implements View.OnClickListener {

    final PracticeInput owner;

    PracticeSubmitClickListener(PracticeInput attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View arg0) {
        owner.submitPractice();
    }
}
