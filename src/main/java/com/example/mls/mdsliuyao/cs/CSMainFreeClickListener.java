package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainFreeClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainFreeClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.onFreeClicked();
    }
}
