package com.example.mls.mdsliuyao.member;

import android.content.DialogInterface;

/**
 * Closes the page through finishPage, like CloseDialogListener. Both dialog arguments are ignored
 * by this handler.
 */
class ReturnDialogListener implements android.content.DialogInterface.OnClickListener {
    final com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note ;
    ReturnDialogListener(com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        note.finishPage();
    }
}
