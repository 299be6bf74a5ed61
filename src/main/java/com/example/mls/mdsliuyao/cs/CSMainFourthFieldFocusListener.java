package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainFourthFieldFocusListener implements View.OnFocusChangeListener{
    final CSMainActivity activity;

    CSMainFourthFieldFocusListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.onFourthFieldSelected();
        }
    }
}
