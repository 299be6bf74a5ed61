/*
 * Forwards the selected item position, counted from 0, to LyInput.onMonthSelected.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputMonthSelectListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputMonthSelectListener(LyInput _input) { this.input = _input; }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		input.onMonthSelected(position);
	}

	/**
	 * An empty selection calls nothing on LyInput.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
