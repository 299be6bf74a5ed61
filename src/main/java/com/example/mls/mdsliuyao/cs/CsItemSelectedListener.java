package com.example.mls.mdsliuyao.cs;

import android.view.View;
import android.widget.AdapterView;

class CsItemSelectedListener
		implements AdapterView.OnItemSelectedListener {
	final CSMainActivity activity;

	CsItemSelectedListener(CSMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		activity.handleItemSelected(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
