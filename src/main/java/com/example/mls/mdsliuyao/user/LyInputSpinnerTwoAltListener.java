package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputSpinnerTwoAltListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputSpinnerTwoAltListener(LyInput _input) { this.input = _input; }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reports index 2, the same slot as LyInputSpinnerTwoListener.
		input.onSpinnerSelected(2, position);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
