package com.example.mls.mdsliuyao.user;

import android.view.View;

class SelfViewNameClickListener implements View.OnClickListener {

    final SelfView owner;

    /**
     * Constructor to attach to a specific SelfView instance.
     * @param attached the SelfView instance to attach to
     */
    SelfViewNameClickListener(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Shows the name editor.
     * @param whatever the view that was clicked
     */
    @Override
    public void onClick(View whatever) {
        // Only shows the editor; the clicked view is ignored and nothing is saved here.
        owner.showNameEditor();
    }
}
