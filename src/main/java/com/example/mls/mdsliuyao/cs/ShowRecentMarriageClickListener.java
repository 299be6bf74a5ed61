package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowRecentMarriageClickListener implements View.OnClickListener {
    final ShowRecentMarriage marriage;

    ShowRecentMarriageClickListener(ShowRecentMarriage _m) {
        marriage = _m;
    }

    @Override
    public void onClick(View v) {
        marriage.finishPage();
    }
}
