package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class DayDialogListener implements DialogInterface.OnClickListener
{
	final CSMainActivity activity;
	DayDialogListener(CSMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The chosen option is shown as it stands, then trimmed and parsed. An option that isn't
		// an integer throws NumberFormatException.
		String tmp = activity.dayOptions[which].toString();
		activity.dayText.setText(tmp);
		
		tmp = tmp.trim();
		activity.dayValue = Integer.parseInt(tmp);
		// dayValue has to be set before checkMonth, which reads the new day.
		activity.checkMonth();
	}
}
