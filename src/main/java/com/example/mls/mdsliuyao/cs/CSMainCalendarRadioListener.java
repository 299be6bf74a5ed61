/*
 * Tracks the solar or lunar choice: AppState.solarCalendar is true only when the checked id is the
 * solar button's, and the leap-month row is shown only for lunar dates.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;
import android.widget.RadioGroup;

import com.example.mls.mdsliuyao.user.AppState;

class CSMainCalendarRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CSMainActivity activity;

    CSMainCalendarRadioListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.solarRadio.getId()) {
            AppState.solarCalendar = true;
            activity.leapLayout.setVisibility(View.GONE);
        } else {
            AppState.solarCalendar = false;
            activity.leapLayout.setVisibility(View.VISIBLE);
            // Going to lunar rechecks the month, because lunar months have their own lengths and
            // may no longer hold the chosen day.
            activity.onLunarChecked();
        }
    }
}
