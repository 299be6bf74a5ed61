/*
 * Turns each click on its view into a call to deletePractice on the PracticeShow given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeShowDeleteListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowDeleteListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View view) {
        owner.deletePractice();
    }
}
