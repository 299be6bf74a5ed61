package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainFifthFieldFocusListener implements View.OnFocusChangeListener{
    final CSMainActivity activity;

    CSMainFifthFieldFocusListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.onFifthFieldSelected();
        }
    }
}
