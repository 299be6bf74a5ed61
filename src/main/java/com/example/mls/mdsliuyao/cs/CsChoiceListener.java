package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class CsChoiceListener
		implements DialogInterface.OnClickListener {
	final CSMainActivity activity;

	CsChoiceListener(CSMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pul = activity.numberItems[which].toString();
		activity.numberTv.setText(pul);
		activity.selectedNumber = Integer.parseInt(pul.trim());
	}
}
