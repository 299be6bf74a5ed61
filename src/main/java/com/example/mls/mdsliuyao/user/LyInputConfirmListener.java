/*
 * Sends a click on the confirm control to LyInput.confirm, using the LyInput instance passed in at
 * construction.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputConfirmListener implements View.OnClickListener {

    final LyInput lyInput;

    LyInputConfirmListener(LyInput lyInput){
        this.lyInput = lyInput;
    }

    @Override
    public void onClick(View v){
        lyInput.confirm();
    }

}
