package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowTwoYearClickListener implements View.OnClickListener {
    final ShowTwoYear year;

    ShowTwoYearClickListener(ShowTwoYear _y) {
        year = _y;
    }

    @Override
    public void onClick(View v) {
        year.closePage();
    }
}
