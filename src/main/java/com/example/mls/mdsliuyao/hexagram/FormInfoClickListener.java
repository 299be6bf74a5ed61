package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Toggles the form's note on each click.
 */
class FormInfoClickListener implements View.OnClickListener {

	final ShowLiuYaoForm form;
	FormInfoClickListener(ShowLiuYaoForm f) { form=f; }

	@Override
	public void onClick(View v) {
		form.toggleNote();
	}

} // OnClickListener
