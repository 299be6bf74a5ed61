package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputStartClickListener implements View.OnClickListener {
	final LyInput input;
	LyInputStartClickListener(LyInput _input) {this.input = _input;}

	/**
	 * Forwards taps to LyInput.onStartClick; the clicked View argument is ignored.
	 */
	@Override public void onClick(View view) { input.onStartClick(); }
}
