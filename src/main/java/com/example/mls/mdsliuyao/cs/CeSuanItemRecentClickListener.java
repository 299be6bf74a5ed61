package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemRecentClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemRecentClickListener(CeSuanItem _a) {
        item = _a;
    }

    @Override
    public void onClick(View v) {
        item.selectRecent2();
    }
}
