/*
 * Turns each click on its view into a call to showStatic on the PracticeShow given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeShowStaticListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowStaticListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View view) {
        owner.showStatic();
    }
}
