package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemSubmitClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemSubmitClickListener(CeSuanItem _a) {
        item = _a;
    }

    @Override
    public void onClick(View v) {
        item.submit();
    }
}
