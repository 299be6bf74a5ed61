package com.example.mls.mdsliuyao.user;

import android.view.View;

class SelfViewNListener implements View.OnClickListener {

    // Reference to the parent SelfView activity
    final SelfView owner;

    // Constructor to attach to a specific activity
    SelfViewNListener(SelfView attached) {
        this.owner = attached;
    }

    // Handle click events on the clickable view
    @Override
    public void onClick(View whatever) {
        // Only shows the editor; the clicked view is ignored and nothing is saved here.
        owner.showCityEditor();
    }
}
