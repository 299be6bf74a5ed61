/*
 * Dialog button handler that sends a click to openSelfOp on its UpdateHuiyuanNote page and ignores
 * both dialog arguments.
 */
package com.example.mls.mdsliuyao.member;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final UpdateHuiyuanNote note ;
    ConfirmDialogListener(UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        note.openSelfOp();
    }
}
