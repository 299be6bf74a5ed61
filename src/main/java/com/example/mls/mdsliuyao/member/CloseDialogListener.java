package com.example.mls.mdsliuyao.member;

import android.content.DialogInterface;

/**
 * Closes the page through finishPage. Both dialog arguments are ignored.
 */
class CloseDialogListener implements DialogInterface.OnClickListener {
    final UpdateHuiyuanNote note ;
    CloseDialogListener(UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        note.finishPage();
    }
}
