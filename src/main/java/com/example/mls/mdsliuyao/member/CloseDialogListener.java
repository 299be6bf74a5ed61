package com.example.mls.mdsliuyao.member;

import android.content.DialogInterface;

/**
 * Closes the page through finishPage. Both dialog arguments are ignored.
 */
class CloseDialogListener implements android.content.DialogInterface.OnClickListener {
    final com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note ;
    CloseDialogListener(com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        note.finishPage();
    }
}
