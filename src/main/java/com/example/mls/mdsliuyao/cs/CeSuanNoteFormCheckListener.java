package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

class CeSuanNoteFormCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CeSuanNoteForm form;

    CeSuanNoteFormCheckListener(CeSuanNoteForm _f) {
        form = _f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.setAgreed(isChecked);
    }
}
