/*
 * Calls selectMarriage on the item for every click, whichever view was clicked and whatever state
 * it is in.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemMarriageClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemMarriageClickListener(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.selectMarriage();
    }
}
