package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

class SelfViewCitySaveListener implements DialogInterface.OnClickListener {

    final SelfView owner;

    /**
     * Constructor to attach to a specific SelfView instance.
     *
     * @param attached the SelfView instance to attach to.
     */
    SelfViewCitySaveListener(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Saves the city when the dialog button is clicked.
     *
     * @param dialog The dialog being clicked.
     * @param arg1 The button which was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // Saves the city for any button index; which button was pressed is never checked.
        owner.saveCity();
    }
}
