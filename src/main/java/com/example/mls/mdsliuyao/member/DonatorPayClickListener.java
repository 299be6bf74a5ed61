/*
 * Starts the donation flow when the pay button is tapped; Donator.pay checks the amount before
 * anything is sent.
 */
package com.example.mls.mdsliuyao.member;

import android.view.View;

class DonatorPayClickListener
		implements View.OnClickListener {
	final Donator donator;

	DonatorPayClickListener(Donator donator) {
		this.donator = donator;
	}

	@Override
	public void onClick(View v) {
		donator.pay();
	}
}
