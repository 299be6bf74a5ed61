package com.example.mls.mdsliuyao.member;

import android.view.View;

/**
 * Selects the second plan (index 1) on the shared page. UpgradeItem3ClickListener differs only in the index.
 */
class UpgradeItem2ClickListener implements View.OnClickListener {
    final UpdateHuiyuanNote note ;
    UpgradeItem2ClickListener(UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(View v) {
        note.selectItem(1);
    }
}
