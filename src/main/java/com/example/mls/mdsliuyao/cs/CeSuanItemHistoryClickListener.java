package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemHistoryClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemHistoryClickListener(CeSuanItem _a) {
        item = _a;
    }

    @Override
    public void onClick(View v) {
        item.selectHistory();
    }
}
