package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Drops the shaken coins and records the line.
 */
class CastClickListener implements View.OnClickListener {
    final DNGua activity;

    CastClickListener(DNGua activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishThrow();
    }
}
