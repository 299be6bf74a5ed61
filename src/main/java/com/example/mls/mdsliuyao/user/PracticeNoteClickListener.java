/*
 * Sends a click to PracticeInput.openNote, using the activity instance given at construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeNoteClickListener implements View.OnClickListener {

    final PracticeInput practiceInput;

    PracticeNoteClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onClick(View v){
        practiceInput.openNote();
    }

}
