package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowRecentMarriageBackClickListener implements View.OnClickListener {
    final ShowRecentMarriage marriage;

    ShowRecentMarriageBackClickListener(ShowRecentMarriage _m) {
        marriage = _m;
    }

    @Override
    public void onClick(View v) {
        marriage.finishPage();
    }
}
