/*
 * Sends a click to PracticeInput.dismissQuestionDialog, using the activity instance given at
 * construction, so a control can close the question dialog.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeDismissQuestionClickListener implements View.OnClickListener {

    final PracticeInput practiceInput;

    PracticeDismissQuestionClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onClick(View v){
        practiceInput.dismissQuestionDialog();
    }

}
