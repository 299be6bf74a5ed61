/*
 * Passes the other-amount checkbox state to Donator.setOtherEnabled, which switches between a
 * typed amount and the remembered preset selection.
 */
package com.example.mls.mdsliuyao.member;

import android.widget.CompoundButton;

class DonatorOtherCheckListener
		implements CompoundButton.OnCheckedChangeListener {
	final Donator donator;

	DonatorOtherCheckListener(Donator donator) {
		this.donator = donator;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		donator.setOtherEnabled(isChecked);
	}
}
