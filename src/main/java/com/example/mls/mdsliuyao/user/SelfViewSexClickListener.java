package com.example.mls.mdsliuyao.user;

import android.view.View;

class SelfViewSexClickListener implements View.OnClickListener {

    final SelfView owner;

    /**
     * Construct a SelfViewSexClickListener attached to a SelfView
     * @param attached the SelfView to attach to
     */
    SelfViewSexClickListener(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Call the showSexPicker() method of the SelfView to show the sex picker
     * @param whatever the View that was clicked
     */
    @Override
    public void onClick(View whatever) {
        // Only shows the picker; the clicked view is ignored and nothing is saved by this click.
        owner.showSexPicker();
    }
}
