package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanNoteFormSubmitClickListener implements View.OnClickListener {
    final CeSuanNoteForm form;

    CeSuanNoteFormSubmitClickListener(CeSuanNoteForm _f) {
        form = _f;
    }

    @Override
    public void onClick(View v) {
        form.submit();
    }
}
