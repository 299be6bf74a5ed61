package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputFaceSpinnerFiveListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputFaceSpinnerFiveListener(final LyInput _input) { this.input = _input; }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reports index 5, the same slot as LyInputLineSpinnerFiveListener, so either listener
		// overwrites it.
		input.onSpinnerSelected(5, position);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
