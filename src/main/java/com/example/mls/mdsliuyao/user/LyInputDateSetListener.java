/*
 * Stores the picked date on LyInput and shows it in dateText.
 */
package com.example.mls.mdsliuyao.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** 日期选择完成后回调 */
class LyInputDateSetListener implements DatePickerDialog.OnDateSetListener {
	final LyInput input;
	LyInputDateSetListener(LyInput input) { this.input = input; }

	@Override public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months run from 0 to 11, so March arrives as 2 and is stored as 3.
		input.year = year; input.month = month + 1; input.day = day;
		input.dateText.setText(input.year + "年" + input.month + "月" + input.day + "日");
	}
}
