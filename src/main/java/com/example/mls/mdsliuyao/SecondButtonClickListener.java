package com.example.mls.mdsliuyao;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    SecondButtonClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onSecondClick();
    }
}
