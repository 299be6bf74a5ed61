/*
 * Passes each spinner selection to the held LyInput as a fixed slot index and the new adapter
 * position.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputLineSpinnerTwoListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputLineSpinnerTwoListener(LyInput _input) { this.input = _input; }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Same as the index 0 listener, but reports index 2.
		input.onSpinnerSelected(2, position);
	}

	/**
	 * Empty; the last reported position stays in LyInput.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
