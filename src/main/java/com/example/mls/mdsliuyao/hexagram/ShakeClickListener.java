package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Starts a throw, as a shake of the phone does, while fewer than six lines are cast.
 */
class ShakeClickListener implements View.OnClickListener {
    final DNGua activity;

    ShakeClickListener(DNGua activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.busy && activity.count < 6) {
            activity.startThrow();
        }
    }
}
