/*
 * Calls selectHistory on the item for every click, whichever view was clicked and whatever state
 * it is in.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemHistoryClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemHistoryClickListener(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.selectHistory();
    }
}
