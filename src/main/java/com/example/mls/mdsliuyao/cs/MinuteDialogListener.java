/*
 * Dialog item callback that shows the picked minute label, then trims it and stores it as
 * minuteValue, which is the value fillSession reads.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class MinuteDialogListener
		implements DialogInterface.OnClickListener {
	final CSMainActivity activity;

	MinuteDialogListener(CSMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pul = activity.minuteOptions[which].toString();
		activity.minuteText.setText(pul);
		activity.minuteValue = Integer.parseInt(pul.trim());
	}
}
