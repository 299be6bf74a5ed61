/*
 * Calls close on the PracticeShow it was built with each time the attached view is clicked; the
 * clicked view is not read.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * View-click counterpart of PracticeShowDialogOkListener; both call close.
 */
class PracticeShowBackListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowBackListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View arg0) {
        owner.close();
    }
}
