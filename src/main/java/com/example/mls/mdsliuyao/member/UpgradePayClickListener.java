/*
 * View click handler that starts the upgrade purchase by calling submitUpgrade on its
 * UpdateHuiyuanNote page.
 */
package com.example.mls.mdsliuyao.member;

import android.view.View;

class UpgradePayClickListener implements View.OnClickListener {
    final UpdateHuiyuanNote note ;
    UpgradePayClickListener(UpdateHuiyuanNote note) {
        this.note = note;
    }
    @Override
    public void onClick(View v) {
        note.submitUpgrade();
    }
}
