/*
 * Ends DNGua by calling Activity.finish directly on each click of the attached view, which is
 * itself unused.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Closes the coin page.
 */
class DNGuaBackClickListener implements View.OnClickListener {
    final DNGua activity;

    DNGuaBackClickListener(DNGua activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
