package com.example.mls.mdsliuyao.user;

import android.view.View;

class SelfViewCloseClickListener implements View.OnClickListener {

    // Reference to the parent Activity
    final SelfView owner;

    /**
     * Constructor to attach to a specific Activity
     *
     * @param attached Activity to which this listener will be attached
     */
    SelfViewCloseClickListener(SelfView attached) {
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
