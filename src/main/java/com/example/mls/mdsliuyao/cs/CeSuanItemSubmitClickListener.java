/*
 * Calls submit on the item for every click on an attached view, ignoring which view it was.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanItemSubmitClickListener implements View.OnClickListener {
    final CeSuanItem item;

    CeSuanItemSubmitClickListener(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.submit();
    }
}
