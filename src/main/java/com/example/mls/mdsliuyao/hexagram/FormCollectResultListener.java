package com.example.mls.mdsliuyao.hexagram;

import com.example.mls.mdsliuyao.core.ResultCallback;

/**
 * The question and note typed in the collect dialog are what saveRecord stores, so both are
 * assigned first.
 */
class FormCollectResultListener implements ResultCallback {

	final ShowLiuYaoForm form;
	FormCollectResultListener(ShowLiuYaoForm f) {form=f; }

	@Override
	public void onResult(String question, String note) {
		GuaSelection.question=question;
		GuaSelection.note=note;
		form.saveRecord();
	}

}
