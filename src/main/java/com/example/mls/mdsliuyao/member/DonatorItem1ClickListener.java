/*
 * Selects the first preset donation (index 0, amount 8.8) when its row is tapped.
 */
package com.example.mls.mdsliuyao.member;

import android.view.View;

class DonatorItem1ClickListener
		implements View.OnClickListener {
	final Donator donator;

	DonatorItem1ClickListener(Donator donator) {
		this.donator = donator;
	}

	@Override
	public void onClick(View v) {
		donator.selectItem(0);
	}
}
