/*
 * Calls close on the note form for every click on an attached view, ignoring which view was
 * clicked.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanNoteFormCloseClickListener implements View.OnClickListener {
    final CeSuanNoteForm form;

    CeSuanNoteFormCloseClickListener(CeSuanNoteForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.close();
    }
}
