/*
 * Sends a click to PracticeInput.openLyInput, using the activity instance given at construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeLyInputClickListener implements View.OnClickListener {

    final PracticeInput practiceInput;

    PracticeLyInputClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onClick(View v){
        practiceInput.openLyInput();
    }

}
