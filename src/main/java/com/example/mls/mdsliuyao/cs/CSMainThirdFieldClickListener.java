package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainThirdFieldClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainThirdFieldClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.onThirdFieldSelected();
    }
}
