/*
 * Sends a click to PracticeInput.showTitleDialog, using the activity instance given at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeTitleClickListener implements View.OnClickListener {

    final PracticeInput practiceInput;

    PracticeTitleClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onClick(View v){
        practiceInput.showTitleDialog();
    }

}
