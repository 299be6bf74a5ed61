/*
 * This is a second view, the back text, that closes the same ShowMostYearNote page through
 * finishPage on click.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowMostYearNoteBackTextClickListener implements View.OnClickListener {
    final ShowMostYearNote note;

    ShowMostYearNoteBackTextClickListener(ShowMostYearNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        note.finishPage();
    }
}
