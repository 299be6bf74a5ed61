package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

class SelfViewSexSaveListener implements DialogInterface.OnClickListener {

    final SelfView owner;

    /**
     * Construct a new SelfViewSexSaveListener attached to the given SelfView.
     *
     * @param attached the SelfView to attach to.
     */
    SelfViewSexSaveListener(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Called when the user clicks on one of the dialog's buttons.
     *
     * @param dialog the dialog that received the click
     * @param arg1 the button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // arg1 is ignored, so every button that uses this listener saves the sex, whichever index
        // arrives.
        owner.saveSex();
    }
}
