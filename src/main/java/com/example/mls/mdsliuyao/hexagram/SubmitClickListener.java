package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Opens the chart of the six cast lines.
 */
class SubmitClickListener implements View.OnClickListener {
    final DNGua activity;

    SubmitClickListener(DNGua activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openResultPage();
    }
}
