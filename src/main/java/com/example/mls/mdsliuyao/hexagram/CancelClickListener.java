/*
 * Each click is forwarded to the DNGua activity's reset, and the clicked view itself is never
 * read.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Clears the lines cast so far.
 */
class CancelClickListener implements View.OnClickListener {
    final DNGua activity;

    CancelClickListener(DNGua activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reset();
    }
}
