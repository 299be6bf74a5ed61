package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemBackClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemBackClickListener(CeSuanItem _a) {
        item = _a;
    }

    @Override
    public void onClick(View v) {
        item.close();
    }
}
