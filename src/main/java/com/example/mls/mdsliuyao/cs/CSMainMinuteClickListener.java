package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainMinuteClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainMinuteClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.showMinutePicker();
    }
}
