package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainMonthClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainMonthClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.showMonthPicker();
    }
}
