package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * A click calls the owner's openTkNote; the clicked view is ignored.
 */
class RegOpTkNoteClickListener implements View.OnClickListener {

    final RegOp owner;

    RegOpTkNoteClickListener(RegOp attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.openTkNote();
    }
}
