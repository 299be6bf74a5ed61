/*
 * View click handler that closes its UpdateHuiyuanNote page by calling finishPage on it.
 */
package com.example.mls.mdsliuyao.member;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final UpdateHuiyuanNote note ;
    CloseClickListener(UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(View view) {
        note.finishPage();
    }
}
