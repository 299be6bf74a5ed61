/*
 * Forwards the year spinner's selected position, counted from 0, to LyInput.onYearSelected.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputYearSelectListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputYearSelectListener(LyInput _input) { this.input = _input; }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		input.onYearSelected(position);
	}

	/**
	 * An empty selection calls nothing on LyInput.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
