/*
 * A click on the day field opens the day picker, which offers 1 to 31 for solar dates and 1 to 30
 * for lunar.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainDayClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainDayClickListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDayPicker();
    }
}
