/*
 * Passes each spinner selection to LyInput.onSpinnerSelected as slot 0, along with the chosen
 * position.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

/** 绑定下拉选择框选择事件 */
class LyInputLineSpinnerZeroListener implements AdapterView.OnItemSelectedListener {
	final LyInput input;
	LyInputLineSpinnerZeroListener(final LyInput _input) { this.input = _input; }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		input.onSpinnerSelected(0, position);
	}

	/**
	 * Clearing the selection reports nothing, so LyInput keeps whatever slot 0 last received.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
