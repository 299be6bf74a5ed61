/*
 * Opens the month picker when the month field gains focus, so focus navigation reaches it as a
 * click does; losing focus does nothing.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainMonthFocusListener implements View.OnFocusChangeListener{
    final CSMainActivity activity;

    CSMainMonthFocusListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showMonthPicker();
        }
    }
}
