package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

import com.example.mls.mdsliuyao.user.AppState;

class CSMainSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CSMainActivity activity;

    CSMainSwitchCheckListener(CSMainActivity _a) {
        activity = _a;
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
