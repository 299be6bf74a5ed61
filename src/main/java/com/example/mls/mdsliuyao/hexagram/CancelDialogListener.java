/*
 * Dialog button handler that keeps a reference to its form but does nothing when clicked.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final ShowLiuYaoForm form;

	CancelDialogListener(ShowLiuYaoForm f) {form=f;}

	public void onClick(DialogInterface dialog, int which) { }

}
