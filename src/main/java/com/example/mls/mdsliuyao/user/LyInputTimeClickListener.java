package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputTimeClickListener implements View.OnClickListener {
	final LyInput input;
	LyInputTimeClickListener(LyInput _input) { this.input = _input; }

	/**
	 * Forwards taps to LyInput.onTimeClick; the clicked View argument is ignored.
	 */
	@Override public void onClick(View view) { input.onTimeClick(); }
}
