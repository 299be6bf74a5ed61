package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeTimeNoteCloseClickListener implements View.OnClickListener {
    final AnalysizeTimeNote note;

    AnalysizeTimeNoteCloseClickListener(AnalysizeTimeNote _n) {
        note = _n;
    }

    @Override
    public void onClick(View v) {
        note.closeNote();
    }
}
