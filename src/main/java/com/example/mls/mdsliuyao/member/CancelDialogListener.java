package com.example.mls.mdsliuyao.member;

import android.content.DialogInterface;

/**
 * Clicking this dialog button runs no code here. The stored note is never read.
 */
class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note ;
    CancelDialogListener(com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
