/*
 * Calls startFreeCalc on the time-note object for every click on an attached view, ignoring which
 * view was clicked.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeTimeNoteFreeCalcClickListener implements View.OnClickListener {
    final AnalysizeTimeNote note;

    AnalysizeTimeNoteFreeCalcClickListener(AnalysizeTimeNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        note.startFreeCalc();
    }
}
