/*
 * Turns each click on its view into a call to dismissQuestionDialog on the PracticeShow it was
 * built with.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeShowCloseQuestionListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowCloseQuestionListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View v) {
        owner.dismissQuestionDialog();
    }
}
