package com.example.mls.mdsliuyao.cs;

import android.view.View;
import android.widget.RadioGroup;

import com.example.mls.mdsliuyao.user.AppState;

class CSMainToggleRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CSMainActivity activity;

    CSMainToggleRadioListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.toggleRadio.getId()) {
            AppState.solarCalendar = true;
            activity.optionView.setVisibility(View.GONE);
        } else {
            AppState.solarCalendar = false;
            activity.optionView.setVisibility(View.VISIBLE);
            activity.onToggleOff();
        }
    }
}
