package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputLevelClickListener implements View.OnClickListener {
	final LyInput input;
	LyInputLevelClickListener(LyInput _input) { this.input = _input; }

	@Override
	public void onClick(View view) {
		// Forwards taps to LyInput.onLevelClick; the clicked View argument is ignored.
		input.onLevelClick();
	}
}
