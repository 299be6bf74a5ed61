package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Clicking navigates the form back.
 */
class FormRefreshClickListener implements View.OnClickListener {

	final ShowLiuYaoForm form;
	FormRefreshClickListener(ShowLiuYaoForm f) { form=f; }

	@Override
	public void onClick(View v) {
		form.goBack();
	}

} // OnClickListener
