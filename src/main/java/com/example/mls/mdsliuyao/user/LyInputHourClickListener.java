package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputHourClickListener implements View.OnClickListener {
	final LyInput input;
	LyInputHourClickListener(LyInput _input) { this.input = _input; }

	@Override
	public void onClick(View view) {
		// Forwards taps to LyInput.onHourClick; the clicked View argument is ignored.
		input.onHourClick();
	}
}
