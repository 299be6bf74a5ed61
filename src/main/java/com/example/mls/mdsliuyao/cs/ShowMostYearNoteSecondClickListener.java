package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowMostYearNoteSecondClickListener implements View.OnClickListener {
    final ShowMostYearNote note;

    ShowMostYearNoteSecondClickListener(ShowMostYearNote _n) {
        note = _n;
    }

    @Override
    public void onClick(View v) {
        note.finishPage();
    }
}
