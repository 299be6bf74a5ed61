/*
 * A click on the minute field opens the 0 to 59 minute picker, whose choice sets minuteValue.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainMinuteClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainMinuteClickListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMinutePicker();
    }
}
