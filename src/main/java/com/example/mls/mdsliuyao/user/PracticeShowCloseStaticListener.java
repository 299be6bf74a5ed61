/*
 * Turns each click on its view into a call to dismissStaticDialog on the PracticeShow given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeShowCloseStaticListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowCloseStaticListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View v) {
        owner.dismissStaticDialog();
    }
}
