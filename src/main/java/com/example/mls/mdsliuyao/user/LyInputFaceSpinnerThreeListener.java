/*
 * Relays every selection change on one spinner to LyInput.onSpinnerSelected, keyed by a constant
 * slot index.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputFaceSpinnerThreeListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputFaceSpinnerThreeListener(LyInput _input) { this.input = _input; }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reports index 3, the same slot as LyInputLineSpinnerThreeListener.
		input.onSpinnerSelected(3, position);
	}
	/**
	 * Required by the interface; it leaves LyInput's stored slot value untouched.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
