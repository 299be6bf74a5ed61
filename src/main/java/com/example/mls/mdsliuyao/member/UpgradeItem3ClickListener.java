package com.example.mls.mdsliuyao.member;

import android.view.View;

/**
 * Selects the third plan (index 2) on the shared page. The indices must stay distinct.
 */
class UpgradeItem3ClickListener implements View.OnClickListener {
    final UpdateHuiyuanNote note ;
    UpgradeItem3ClickListener(UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(View v) {
        note.selectItem(2);
    }
}
