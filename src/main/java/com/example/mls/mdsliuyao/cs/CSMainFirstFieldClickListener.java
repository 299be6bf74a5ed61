package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainFirstFieldClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainFirstFieldClickListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onClick(View v) {
        activity.onFirstFieldSelected();
    }
}
