/*
 * Turns each click on its view into a call to openLiuYaoForm on the PracticeShow given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeShowLiuYaoListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowLiuYaoListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View arg0) {
        owner.openLiuYaoForm();
    }
}
