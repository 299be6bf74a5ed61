package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.user.AppState;

class MonthDialogListener implements DialogInterface.OnClickListener
{
	final CSMainActivity activity;
	MonthDialogListener(CSMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The option list is built again from the current year, day and flags. It must match the
		// list the dialog showed, or which picks the wrong month or goes out of bounds.
		String tmp = activity.buildMonthOptions(activity.yearValue, activity.dayValue,
				AppState.solarCalendar, AppState.leapMonth)[which].toString();
		activity.monthText.setText(tmp);
		
		tmp = tmp.trim();
		// Non-numeric text throws here. The label has already been changed by then.
		activity.monthValue = Integer.parseInt(tmp);
	}
}
