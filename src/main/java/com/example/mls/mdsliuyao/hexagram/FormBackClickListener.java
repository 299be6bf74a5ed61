/*
 * Each click on the attached view calls the form's goBack, and the view argument is not used.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Clicking navigates the form back.
 */
class FormBackClickListener implements View.OnClickListener {

	final ShowLiuYaoForm form;
	FormBackClickListener(ShowLiuYaoForm f) { form=f; }

	@Override
	public void onClick(View v) {
		form.goBack();
	}

} // OnClickListener
