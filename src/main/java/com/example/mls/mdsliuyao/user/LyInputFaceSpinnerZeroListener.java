/*
 * Forwards each item selection from one spinner to the LyInput passed to its constructor, with the
 * selected adapter position.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputFaceSpinnerZeroListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputFaceSpinnerZeroListener(final LyInput _input) { this.input = _input; }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reports index 0, like LyInputLineSpinnerZeroListener; both reach the same onSpinnerSelected
		// slot.
		input.onSpinnerSelected(0, position);
	}
	/**
	 * Empty body, so clearing the selection leaves the slot unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
