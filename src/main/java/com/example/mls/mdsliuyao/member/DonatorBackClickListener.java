/*
 * Closes the donation page through Donator.finishPage when the back icon is tapped.
 */
package com.example.mls.mdsliuyao.member;

import android.view.View;

class DonatorBackClickListener
		implements View.OnClickListener {
	final Donator donator;

	DonatorBackClickListener(Donator donator) {
		this.donator = donator;
	}

	@Override
	public void onClick(View v) {
		donator.finishPage();
	}
}
