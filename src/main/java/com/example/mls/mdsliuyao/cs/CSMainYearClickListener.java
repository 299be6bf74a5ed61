/*
 * A click on the year field opens the year picker, listing the years of the range chosen in the
 * range spinner.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainYearClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainYearClickListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showYearPicker();
    }
}
