/*
 * Sends a click to PracticeInput.saveQuestion, using the activity instance given at construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeSaveQuestionClickListener implements View.OnClickListener {

    final PracticeInput practiceInput;

    PracticeSaveQuestionClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onClick(View v){
        practiceInput.saveQuestion();
    }

}
