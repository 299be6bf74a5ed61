/*
 * Selects the second preset donation (index 1, amount 18.8) when its row is tapped.
 */
package com.example.mls.mdsliuyao.member;

import android.view.View;

class DonatorItem2ClickListener
		implements View.OnClickListener {
	final Donator donator;

	DonatorItem2ClickListener(Donator donator) {
		this.donator = donator;
	}

	@Override
	public void onClick(View v) {
		donator.selectItem(1);
	}
}
