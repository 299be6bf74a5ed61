package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputSearchClickListener implements View.OnClickListener {
	final LyInput input;
	LyInputSearchClickListener(LyInput _input) { this.input = _input; }

	/**
	 * Forwards taps to LyInput.onSearchClick; the clicked View argument is ignored.
	 */
	@Override public void onClick(View view) { input.onSearchClick(); }
}
