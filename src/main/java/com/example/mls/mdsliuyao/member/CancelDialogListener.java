/*
 * Dialog button handler that keeps an UpdateHuiyuanNote page but takes no action when clicked.
 */
package com.example.mls.mdsliuyao.member;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final UpdateHuiyuanNote note ;
    CancelDialogListener(UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
