package com.example.mls.mdsliuyao.member;

import android.view.View;

/**
 * Selects item 2 on the shared page. The indices must stay distinct.
 */
class PaySelectTwoListener implements View.OnClickListener {
    final com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note ;
    PaySelectTwoListener(com.example.mls.mdsliuyao.member.UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(View v) {
        note.selectItem(2);
    }
}
