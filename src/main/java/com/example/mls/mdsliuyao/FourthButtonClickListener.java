package com.example.mls.mdsliuyao;

import android.view.View;

class FourthButtonClickListener implements View.OnClickListener {

    final MainActivity activity;
    FourthButtonClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onFourthClick();
    }
}
