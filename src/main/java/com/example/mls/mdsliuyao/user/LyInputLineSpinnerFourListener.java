/*
 * Hands every selection on its spinner to the LyInput it was built with, tagged by a fixed slot
 * number.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputLineSpinnerFourListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputLineSpinnerFourListener(LyInput _input) { this.input = _input; }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Same as the index 0 listener, but reports index 4.
		input.onSpinnerSelected(4, position);
	}

	/**
	 * Empty; LyInput hears nothing when the selection clears.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
