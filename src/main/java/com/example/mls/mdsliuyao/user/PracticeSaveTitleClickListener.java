/*
 * Sends a click to PracticeInput.saveTitle, using the activity instance given at construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeSaveTitleClickListener implements View.OnClickListener {

    final PracticeInput practiceInput;

    PracticeSaveTitleClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onClick(View v){
        practiceInput.saveTitle();
    }

}
