package com.example.mls.mdsliuyao.hexagram;

import com.example.mls.mdsliuyao.core.ResultCallback;

/**
 * The question and note typed in the collect dialog are what saveRecord stores, so both are
 * assigned first.
 */
class FormResultListener implements ResultCallback {

	final ShowLiuYaoForm form;
	FormResultListener(ShowLiuYaoForm f) {form=f; }

	@Override
	public void onResult(String g2, String f2) {
		GuaSelection.question=g2;
		GuaSelection.note=f2;
		form.saveRecord();
	}

}
