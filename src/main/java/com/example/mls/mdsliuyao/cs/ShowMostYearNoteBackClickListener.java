/*
 * A click on the attached view closes the ShowMostYearNote page by calling its finishPage.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowMostYearNoteBackClickListener implements View.OnClickListener {
    final ShowMostYearNote note;

    ShowMostYearNoteBackClickListener(ShowMostYearNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        note.finishPage();
    }
}
