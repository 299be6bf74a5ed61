package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainSecondFieldClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainSecondFieldClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondFieldSelected();
    }
}
