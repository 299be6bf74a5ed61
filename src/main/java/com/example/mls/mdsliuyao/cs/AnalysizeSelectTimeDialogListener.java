/*
 * Passes the which value the dialog reports straight to selectHour. For an item list, that value
 * is the clicked item's position.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class AnalysizeSelectTimeDialogListener implements DialogInterface.OnClickListener {
    final AnalysizeSelectTime selectTime;

    AnalysizeSelectTimeDialogListener(AnalysizeSelectTime selectTime) {
        this.selectTime = selectTime;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selectTime.selectHour(which);
    }
}
