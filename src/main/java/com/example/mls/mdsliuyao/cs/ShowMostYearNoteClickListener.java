package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowMostYearNoteClickListener implements View.OnClickListener {
    final ShowMostYearNote note;

    ShowMostYearNoteClickListener(ShowMostYearNote _n) {
        note = _n;
    }

    @Override
    public void onClick(View v) {
        note.finishPage();
    }
}
