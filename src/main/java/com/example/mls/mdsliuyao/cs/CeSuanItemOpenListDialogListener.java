/*
 * For any dialog button or item, calls openList on the item and then close, in that order. The
 * which value is ignored.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class CeSuanItemOpenListDialogListener implements DialogInterface.OnClickListener {
    final CeSuanItem item;

    CeSuanItemOpenListDialogListener(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.openList();
        item.close();
    }
}
