/*
 * Turns each click on its view into a call to saveAnswer on the PracticeShow given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeShowSaveListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowSaveListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View view) {
        owner.saveAnswer();
    }
}
