package com.example.mls.mdsliuyao.user;

import android.view.View;

class SelfViewCityClickListener implements View.OnClickListener {

    // Reference to the parent SelfView activity
    final SelfView owner;

    // Constructor to attach to a specific activity
    SelfViewCityClickListener(SelfView attached) {
        this.owner = attached;
    }

    // Handle click events on the clickable view
    @Override
    public void onClick(View whatever) {
        // Only shows the editor; the clicked view is ignored and nothing is saved here.
        owner.showCityEditor();
    }
}
