package com.example.mls.mdsliuyao;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    FirstButtonClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onFirstClick();
    }
}
