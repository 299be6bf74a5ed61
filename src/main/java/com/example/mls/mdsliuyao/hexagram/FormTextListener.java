package com.example.mls.mdsliuyao.hexagram;

import com.example.mls.mdsliuyao.core.ResultCallback;

/**
 * Passes both strings straight to updateQuestion in the same order.
 */
class FormTextListener implements ResultCallback {

	final ShowLiuYaoForm form;
	FormTextListener(ShowLiuYaoForm f) {form=f;}

	public void onResult(String t1, String t2) {
		form.updateQuestion(t1, t2);
	}
}
