package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class OptionDialogListener implements DialogInterface.OnClickListener
{
	final CSMainActivity activity;
	OptionDialogListener(CSMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only the label changes here. No value field is updated.
		String temp = activity.optionValues[which].toString();
		activity.optionText.setText(temp);
	}
}
