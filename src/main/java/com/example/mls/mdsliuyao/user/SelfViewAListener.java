package com.example.mls.mdsliuyao.user;

import android.view.View;

class SelfViewAListener implements View.OnClickListener {

    // Reference to the parent Activity
    final SelfView owner;

    /**
     * Constructor to attach to a specific Activity
     *
     * @param attached Activity to which this listener will be attached
     */
    SelfViewAListener(SelfView attached) {
        this.owner = attached;
    }

    /**
     * A click closes the page through closePage; the clicked view is ignored.
     */
    @Override
    public void onClick(View whatever) {
        owner.closePage();
    }
}
