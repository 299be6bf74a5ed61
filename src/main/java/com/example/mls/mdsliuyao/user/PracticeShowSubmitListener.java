/*
 * Turns each click on its view into a call to submitAnswer on the PracticeShow given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeShowSubmitListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowSubmitListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View v) {
        owner.submitAnswer();
    }
}
