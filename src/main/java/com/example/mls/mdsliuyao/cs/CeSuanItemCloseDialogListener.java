/*
 * Dialog button callback that closes the item screen through CeSuanItem.close, whatever button it
 * is attached to.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class CeSuanItemCloseDialogListener implements DialogInterface.OnClickListener {
    final CeSuanItem item;

    CeSuanItemCloseDialogListener(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.close();
    }
}
