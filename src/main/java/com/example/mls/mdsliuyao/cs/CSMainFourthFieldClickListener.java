package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainFourthFieldClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainFourthFieldClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.onFourthFieldSelected();
    }
}
