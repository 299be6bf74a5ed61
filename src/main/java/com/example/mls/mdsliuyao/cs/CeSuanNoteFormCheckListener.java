/*
 * Mirrors a checkbox into the note form: each change passes the new checked state to setAgreed, so
 * the form holds the latest value.
 */
package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

class CeSuanNoteFormCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CeSuanNoteForm form;

    CeSuanNoteFormCheckListener(CeSuanNoteForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.setAgreed(isChecked);
    }
}
