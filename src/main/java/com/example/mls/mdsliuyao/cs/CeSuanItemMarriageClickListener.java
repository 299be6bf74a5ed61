package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemMarriageClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemMarriageClickListener(CeSuanItem _a) {
        item = _a;
    }

    @Override
    public void onClick(View v) {
        item.selectMarriage();
    }
}
