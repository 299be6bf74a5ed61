package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Forwards a click to PracticeInput.close and holds no state.
 */
class PracticeBackClickListener implements View.OnClickListener {

    final PracticeInput practiceInput;

    PracticeBackClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onClick(View v){
        practiceInput.close();
    }

}
