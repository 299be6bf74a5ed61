/*
 * A click opens the month picker; showMonthPicker first reparses the year label, so the months
 * match the year now shown.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainMonthClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainMonthClickListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMonthPicker();
    }
}
