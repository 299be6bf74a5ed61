/*
 * Each click on its view closes the item screen through CeSuanItem.close.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemBackClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemBackClickListener(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.close();
    }
}
