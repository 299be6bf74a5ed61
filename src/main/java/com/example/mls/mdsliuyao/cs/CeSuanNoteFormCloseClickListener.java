package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CeSuanNoteFormCloseClickListener implements View.OnClickListener {
    final CeSuanNoteForm form;

    CeSuanNoteFormCloseClickListener(CeSuanNoteForm _f) {
        form = _f;
    }

    @Override
    public void onClick(View v) {
        form.close();
    }
}
