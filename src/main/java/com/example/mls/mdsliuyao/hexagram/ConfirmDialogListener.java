/*
 * Dialog button handler that asks its form to delete the current record, whichever button it is
 * attached to.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final ShowLiuYaoForm form;

	ConfirmDialogListener(ShowLiuYaoForm f) {form=f;}

	public void onClick(DialogInterface dialog, int which) {
		form.deleteRecord();
	}

}
