/*
 * Cancel-button handler for the note input dialog: it closes the helper's dialog and never calls
 * the result callback.
 */
package com.example.mls.mdsliuyao.core;

import android.view.View;

class NoteCancelListener implements View.OnClickListener
{
	final NoteDialogHelper outer;
	
	NoteCancelListener(NoteDialogHelper outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		outer.dismiss();
	}
	
}
