/*
 * Copies the leap switch into AppState.leapMonth, which buildMonthOptions and fillSession read;
 * with it on, a lunar month list offers only that year's leap month.
 */
package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

import com.example.mls.mdsliuyao.user.AppState;

class CSMainLeapCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CSMainActivity activity;

    CSMainLeapCheckListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppState.leapMonth = true;
        } else {
            AppState.leapMonth = false;
        }
    }
}
