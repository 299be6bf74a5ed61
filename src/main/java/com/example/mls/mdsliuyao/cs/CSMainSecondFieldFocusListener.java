package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainSecondFieldFocusListener implements View.OnFocusChangeListener{
    final CSMainActivity activity;

    CSMainSecondFieldFocusListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.onSecondFieldSelected();
        }
    }
}
