package com.example.mls.mdsliuyao;

import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    ThirdButtonClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onThirdClick();
    }
}
