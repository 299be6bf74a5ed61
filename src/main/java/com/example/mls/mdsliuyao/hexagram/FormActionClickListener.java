/*
 * Routes clicks on the five action buttons to the form's collect, edit, share, screenshot or
 * delete-confirmation step.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

import com.example.mls.mdsliuyao.R;

class FormActionClickListener implements View.OnClickListener {

	final ShowLiuYaoForm form;

	FormActionClickListener(ShowLiuYaoForm f) { form=f; }

	@Override
	public void onClick(View v) {
		// The view's id chooses the action; any other id falls to default and nothing happens.
		switch (v.getId())
		{
		case R.id.pp_collect_btn_ll: form.collect(); break;
		case R.id.pp_edit_btn_ll: form.edit(); break;
		case R.id.pp_share_btn_ll: form.share(); break;
		case R.id.pp_cut_copy_btn_ll: form.saveScreenshot(); break;
		case R.id.pp_delete_btn_ll: form.confirmDelete(); break;
		default: break;
		}
	}

} // OnClickListener
