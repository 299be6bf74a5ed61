/*
 * OK-button handler for the note input dialog; it keeps the activity and callback so the helper
 * can check the fields, report the result and close.
 */
package com.example.mls.mdsliuyao.core;

import android.app.Activity;
import android.view.View;

class NoteOkListener implements View.OnClickListener
{
	final NoteDialogHelper outer;
	final Activity activity;
	final ResultCallback callback;
	NoteOkListener(NoteDialogHelper outer, Activity activity,ResultCallback callback)
	{
		this.outer = outer;
		this.activity=activity;
		this.callback=callback;
	}

	@Override
	public void onClick(View v)
	{
		outer.submitInput(activity,callback);
	}
}
