package com.example.mls.mdsliuyao.member;

import android.content.DialogInterface;

/**
 * Closes the page through finishPage, like CloseDialogListener. Both dialog arguments are ignored
 * by this handler.
 */
class ReturnDialogListener implements DialogInterface.OnClickListener {
    final UpdateHuiyuanNote note ;
    ReturnDialogListener(UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        note.finishPage();
    }
}
