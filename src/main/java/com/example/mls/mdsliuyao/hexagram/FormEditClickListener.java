package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Clicking opens the form's options menu.
 */
class FormEditClickListener implements View.OnClickListener {

	final ShowLiuYaoForm form;
	FormEditClickListener(ShowLiuYaoForm f) { form=f; }

	@Override
	public void onClick(View v) {
		form.showOptionsMenu();
	}

} // OnClickListener
