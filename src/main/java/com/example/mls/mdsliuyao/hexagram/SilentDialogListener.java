/*
 * Dialog button handler that keeps a reference to its form and ignores every click.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.content.DialogInterface;

class SilentDialogListener implements DialogInterface.OnClickListener {

	final ShowLiuYaoForm form;

	SilentDialogListener(ShowLiuYaoForm f) {form=f;}

	public void onClick(DialogInterface dialog, int which) { }
}
