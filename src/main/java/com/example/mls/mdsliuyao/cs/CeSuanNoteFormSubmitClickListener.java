/*
 * Calls submit on the note form for every click on an attached view, ignoring which view was
 * clicked.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanNoteFormSubmitClickListener implements View.OnClickListener {
    final CeSuanNoteForm form;

    CeSuanNoteFormSubmitClickListener(CeSuanNoteForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.submit();
    }
}
