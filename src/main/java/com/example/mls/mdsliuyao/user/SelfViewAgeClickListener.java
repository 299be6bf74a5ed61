/*
 * Forwards a click to SelfView.showAgePicker; the clicked view is ignored and nothing else is
 * stored.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class SelfViewAgeClickListener implements View.OnClickListener {

    final SelfView owner;

    SelfViewAgeClickListener(SelfView attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View arg0) {
        owner.showAgePicker();
    }
}
