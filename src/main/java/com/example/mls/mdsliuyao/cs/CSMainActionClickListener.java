package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainActionClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainActionClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClicked();
    }
}
