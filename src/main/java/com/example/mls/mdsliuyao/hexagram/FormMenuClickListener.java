/*
 * Click handler that opens the form's options menu, whichever view was clicked.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

class FormMenuClickListener implements View.OnClickListener {

	final ShowLiuYaoForm form;
	FormMenuClickListener(ShowLiuYaoForm f) { form=f; }

	@Override
	public void onClick(View v) {
		form.showOptionsMenu();
	}

} // OnClickListener
