/*
 * Clicking option which copies activity.hourOptions[which] as text into hourText; unlike the day
 * and month handlers, no number is parsed.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class HourDialogListener implements DialogInterface.OnClickListener
{
	final CSMainActivity activity;
	HourDialogListener(CSMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String temp = activity.hourOptions[which].toString();
		activity.hourText.setText(temp);
	}
}
