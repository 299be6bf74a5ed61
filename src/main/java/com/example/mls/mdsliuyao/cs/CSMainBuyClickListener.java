package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainBuyClickListener implements View.OnClickListener {
    final CSMainActivity activity;

    CSMainBuyClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.onBuyClicked();
    }
}
