package com.example.mls.mdsliuyao.member;

import android.content.DialogInterface;

/**
 * Confirming calls openSelfOp on the page. Both dialog arguments are ignored by this handler.
 */
class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
    final com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note ;
    ConfirmDialogListener(com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        note.openSelfOp();
    }
}
