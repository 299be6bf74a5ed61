/*
 * Opens the day picker when the day field gains focus, so focus navigation reaches it as a click
 * does; losing focus does nothing.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainDayFocusListener implements View.OnFocusChangeListener{
    final CSMainActivity activity;

    CSMainDayFocusListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showDayPicker();
        }
    }
}
