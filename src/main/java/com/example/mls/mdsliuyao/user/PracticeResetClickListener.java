package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Forwards a click to PracticeInput.resetLoading and holds no state.
 */
class PracticeResetClickListener implements View.OnClickListener {

    final PracticeInput practiceInput;

    PracticeResetClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onClick(View v){
        practiceInput.resetLoading();
    }

}
