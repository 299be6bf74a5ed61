/*
 * Passes the spinner position to onYearRangeSelected, which lists years 1930+20p to 1949+20p
 * capped at the current year; for example, 3 gives 1990 to 2009.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;
import android.widget.AdapterView;

class CSMainYearRangeSelectListener
		implements AdapterView.OnItemSelectedListener {
	final CSMainActivity activity;

	CSMainYearRangeSelectListener(CSMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		activity.onYearRangeSelected(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
