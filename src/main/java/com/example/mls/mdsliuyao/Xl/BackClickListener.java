/*
 * Finishes the single-document screen it was built with whenever the attached view is clicked.
 */
package com.example.mls.mdsliuyao.Xl;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ShowSingleXlDoc doc;
    BackClickListener(ShowSingleXlDoc doc){
        this.doc=doc;
    }
    @Override
    public void onClick(View v) {
        doc.close();
    }
}
