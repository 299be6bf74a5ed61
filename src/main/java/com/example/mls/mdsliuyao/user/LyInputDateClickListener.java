package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputDateClickListener implements View.OnClickListener {
	final LyInput input;
	LyInputDateClickListener(LyInput _input) {this.input = _input;}

	/**
	 * Forwards taps to LyInput.onDateClick; the clicked View argument is ignored.
	 */
	@Override public void onClick(View view) { input.onDateClick(); }
}
