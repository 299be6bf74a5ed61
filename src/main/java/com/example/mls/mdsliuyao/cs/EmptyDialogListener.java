/*
 * Dialog click handler that holds a CSMainActivity reference and does nothing when any option is
 * clicked.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener
{
	final CSMainActivity activity;
	EmptyDialogListener(CSMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{	
	}
}
