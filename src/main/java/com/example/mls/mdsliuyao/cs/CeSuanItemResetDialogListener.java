package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class CeSuanItemResetDialogListener implements DialogInterface.OnClickListener {
    final CeSuanItem item;

    CeSuanItemResetDialogListener(CeSuanItem _a) {
        item = _a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.resetLoading();
    }
}
