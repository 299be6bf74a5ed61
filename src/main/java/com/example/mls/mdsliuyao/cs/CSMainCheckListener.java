package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

import com.example.mls.mdsliuyao.user.AppState;

class CSMainCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CSMainActivity activity;

    CSMainCheckListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppState.anonymous = true;
            activity.onPausedChecked();
        } else {
            AppState.anonymous = false;
            activity.onPausedUnchecked();
        }
    }
}
