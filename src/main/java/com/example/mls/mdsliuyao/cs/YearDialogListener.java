/*
 * Clicking option which writes activity.yearOptions[which] as text into yearText only; yearValue,
 * which MonthDialogListener reads, is not set here.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class YearDialogListener implements DialogInterface.OnClickListener
{
	final CSMainActivity activity;
	YearDialogListener(CSMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String tmp = activity.yearOptions[which].toString();
		activity.yearText.setText(tmp);
	}
}
