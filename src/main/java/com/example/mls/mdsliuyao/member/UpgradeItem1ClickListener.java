/*
 * Selects the first membership option (level 1) on the upgrade page when its row is tapped.
 */
package com.example.mls.mdsliuyao.member;

import android.view.View;

class UpgradeItem1ClickListener
		implements View.OnClickListener {
	final UpdateHuiyuanNote note;

	UpgradeItem1ClickListener(UpdateHuiyuanNote note) {
		this.note = note;
	}

	@Override
	public void onClick(View v) {
		note.selectItem(0);
	}
}
