/*
 * Dialog button listener that removes one question from PracticeInput, using a list position that
 * is fixed when the listener is built.
 */
package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

class PracticeRemoveQuestionListener implements DialogInterface.OnClickListener{

    final PracticeInput practiceInput;
    final int index;

    PracticeRemoveQuestionListener(PracticeInput activity, int position){
        practiceInput = activity;
        index = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored index is used no matter which dialog button fired, and the which argument is
        // ignored.
        practiceInput.removeQuestion(index);
    }

}
