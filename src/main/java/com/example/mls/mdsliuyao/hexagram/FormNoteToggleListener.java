/*
 * Click handler that asks the form to toggle its note, whichever view was clicked.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

class FormNoteToggleListener implements View.OnClickListener {

	final ShowLiuYaoForm form;
	FormNoteToggleListener(ShowLiuYaoForm f) { form=f; }

	@Override
	public void onClick(View v) {
		form.toggleNote();
	}

} // OnClickListener
