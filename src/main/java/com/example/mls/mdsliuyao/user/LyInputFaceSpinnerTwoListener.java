/*
 * Turns a spinner selection into an onSpinnerSelected call on the held LyInput, with a fixed slot
 * and the position.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputFaceSpinnerTwoListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputFaceSpinnerTwoListener(LyInput _input) { this.input = _input; }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reports index 2, the same slot as LyInputLineSpinnerTwoListener.
		input.onSpinnerSelected(2, position);
	}
	/**
	 * Empty: clearing the selection reports nothing.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
