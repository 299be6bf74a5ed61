package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemResetClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemResetClickListener(CeSuanItem _a) {
        item = _a;
    }

    @Override
    public void onClick(View v) {
        item.resetLoading();
    }
}
