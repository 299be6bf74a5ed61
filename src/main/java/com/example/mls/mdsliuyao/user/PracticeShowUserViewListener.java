/*
 * Turns each click on its view into a call to openUserView on the PracticeShow given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeShowUserViewListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowUserViewListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View v) {
        owner.openUserView();
    }
}
