package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * View-click counterpart of PracticeShowDialogOkListener; both call resetLoading.
 */
class PracticeShowStartListener implements View.OnClickListener {

    final PracticeShow owner;

    PracticeShowStartListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View arg0) {
        owner.resetLoading();
    }
}
