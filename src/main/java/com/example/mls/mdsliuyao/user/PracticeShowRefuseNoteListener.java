/*
 * Turns each click on its view into a call to requestRefuseNote on the PracticeShow given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeShowRefuseNoteListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowRefuseNoteListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View view) {
        owner.requestRefuseNote();
    }
}
