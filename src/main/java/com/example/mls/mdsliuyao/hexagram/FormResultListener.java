package com.example.mls.mdsliuyao.hexagram;

import com.example.mls.mdsliuyao.core.ResultCallback;

/**
 * Both static fields must be assigned before saveRecord, which runs after them.
 */
class FormResultListener implements ResultCallback {

	final ShowLiuYaoForm form;
	FormResultListener(ShowLiuYaoForm f) {form=f; }

	@Override
	public void onResult(String g2, String f2) {
		GuaSelection.g=g2;
		GuaSelection.f=f2;
		form.saveRecord();
	}

}
