/*
 * Sends a click on the cancel control to LyInput.cancel, using the LyInput instance passed in at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputCancelListener implements View.OnClickListener {

    final LyInput lyInput;

    LyInputCancelListener(LyInput lyInput){
        this.lyInput = lyInput;
    }

    @Override
    public void onClick(View v){
        lyInput.cancel();
    }

}
