/*
 * A click on the hour field opens the 0 to 23 hour picker; fillSession later parses the chosen
 * label.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainHourClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainHourClickListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHourPicker();
    }
}
