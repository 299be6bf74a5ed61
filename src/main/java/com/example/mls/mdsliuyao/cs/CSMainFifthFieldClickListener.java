package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainFifthFieldClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainFifthFieldClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.onFifthFieldSelected();
    }
}
