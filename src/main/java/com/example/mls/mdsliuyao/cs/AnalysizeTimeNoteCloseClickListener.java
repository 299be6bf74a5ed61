/*
 * Calls closeNote on the time-note object for every click on an attached view, ignoring which view
 * it was.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeTimeNoteCloseClickListener implements View.OnClickListener {
    final AnalysizeTimeNote note;

    AnalysizeTimeNoteCloseClickListener(AnalysizeTimeNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        note.closeNote();
    }
}
