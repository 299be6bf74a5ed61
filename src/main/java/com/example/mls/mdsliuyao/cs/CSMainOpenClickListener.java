package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainOpenClickListener implements View.OnClickListener {
    final CSMainActivity activity;

    CSMainOpenClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.onOpenClicked();
    }
}
