package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowTwoYearBackClickListener implements View.OnClickListener {
    final ShowTwoYear year;

    ShowTwoYearBackClickListener(ShowTwoYear _y) {
        year = _y;
    }

    @Override
    public void onClick(View v) {
        year.closePage();
    }
}
