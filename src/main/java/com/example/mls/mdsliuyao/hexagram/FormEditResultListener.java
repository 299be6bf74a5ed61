/*
 * Result callback that passes the question and note from the edit dialog straight to the form's
 * updateQuestion.
 */
package com.example.mls.mdsliuyao.hexagram;

import com.example.mls.mdsliuyao.core.ResultCallback;

class FormEditResultListener implements ResultCallback {

	final ShowLiuYaoForm form;
	FormEditResultListener(ShowLiuYaoForm f) {form=f;}

	public void onResult(String question, String note) {
		form.updateQuestion(question, note);
	}
}
