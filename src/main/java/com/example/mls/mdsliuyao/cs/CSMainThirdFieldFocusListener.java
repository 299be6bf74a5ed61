package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainThirdFieldFocusListener implements View.OnFocusChangeListener{
    final CSMainActivity activity;

    CSMainThirdFieldFocusListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.onThirdFieldSelected();
        }
    }
}
