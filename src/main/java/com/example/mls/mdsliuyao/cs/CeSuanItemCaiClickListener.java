package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemCaiClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemCaiClickListener(CeSuanItem _a) {
        item = _a;
    }

    @Override
    public void onClick(View v) {
        item.selectCai();
    }
}
