/*
 * Sends each spinner item selection, with its adapter position, to the shared LyInput under a
 * fixed slot index.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputFaceSpinnerOneListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputFaceSpinnerOneListener(LyInput _input) { this.input = _input; }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reports index 1, the same slot as LyInputLineSpinnerOneListener.
		input.onSpinnerSelected(1, position);
	}
	/**
	 * Does nothing, so LyInput keeps the earlier position.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
