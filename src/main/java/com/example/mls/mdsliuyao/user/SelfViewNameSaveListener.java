package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

class SelfViewNameSaveListener implements DialogInterface.OnClickListener {

    final SelfView owner;

    /**
     * Constructor to attach the listener to a SelfView instance.
     * @param attached the SelfView instance to attach the listener to
     */
    SelfViewNameSaveListener(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Saves the name when the dialog button is clicked.
     *
     * @param dialog the DialogInterface instance that triggered this listener
     * @param arg1 the button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // arg1 is ignored, so any button wired to this listener saves the name, whichever index
        // arrives.
        owner.saveName();
    }
}
