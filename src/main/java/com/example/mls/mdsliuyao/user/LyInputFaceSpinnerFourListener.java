/*
 * Passes each item selection on one spinner to LyInput.onSpinnerSelected, tagged with a fixed slot
 * index.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputFaceSpinnerFourListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputFaceSpinnerFourListener(LyInput _input) { this.input = _input; }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reports index 4, the same slot as LyInputLineSpinnerFourListener.
		input.onSpinnerSelected(4, position);
	}
	/**
	 * Empty, so a cleared selection leaves the slot's last position in place.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
