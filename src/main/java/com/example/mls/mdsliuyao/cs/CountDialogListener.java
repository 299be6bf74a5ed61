package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class CountDialogListener implements DialogInterface.OnClickListener
{
	final CSMainActivity activity;
	CountDialogListener(CSMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The chosen option is shown as it stands, then trimmed and parsed. An option that isn't
		// an integer throws NumberFormatException.
		String tmp = activity.countOptions[which].toString();
		activity.countText.setText(tmp);
		
		tmp = tmp.trim();
		activity.countValue = Integer.parseInt(tmp);
		// countValue has to be set before recalculate, which reads the new count.
		activity.recalculate();
	}
}
