package com.example.mls.mdsliuyao.member;

import android.view.View;

/**
 * Selects item 1 on the shared page. PaySelectTwoListener differs only in the index.
 */
class PaySelectOneListener implements View.OnClickListener {
    final com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note ;
    PaySelectOneListener(com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(View v) {
        note.selectItem(1);
    }
}
