package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

/**
 * Calls close for whatever dialog button index is passed in.
 */
class PracticeShowDialogOkListener implements DialogInterface.OnClickListener {

    final PracticeShow owner;

    PracticeShowDialogOkListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.close();
    }
}
