package com.example.mls.mdsliuyao.member;

import android.content.DialogInterface;

/**
 * The code closes the page through finishPage; nothing is retried. Both dialog arguments are
 * ignored.
 */
class RetryDialogListener implements android.content.DialogInterface.OnClickListener {
    final com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note ;
    RetryDialogListener(com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        note.finishPage();
    }
}
