package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Sends every click on the attached view to the owner's closeNote.
 */
class PracticeInputNoteClickListener implements View.OnClickListener {

    final PracticeInputNote owner;

    PracticeInputNoteClickListener(PracticeInputNote attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View view) {
        owner.closeNote();
    }
}
