/*
 * Sends a click to PracticeInput.dismissTitleDialog, using the activity instance given at
 * construction, so a control can close the title dialog.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class PracticeDismissTitleClickListener implements View.OnClickListener {

    final PracticeInput practiceInput;

    PracticeDismissTitleClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onClick(View v){
        practiceInput.dismissTitleDialog();
    }

}
