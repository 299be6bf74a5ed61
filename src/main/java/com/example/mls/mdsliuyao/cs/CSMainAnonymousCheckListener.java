/*
 * Mirrors the anonymous checkbox into AppState.anonymous, then has CSMainActivity empty and
 * disable the name field when checked, or enable it again when unchecked.
 */
package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

import com.example.mls.mdsliuyao.user.AppState;

class CSMainAnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CSMainActivity activity;

    CSMainAnonymousCheckListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppState.anonymous = true;
            activity.onAnonymousChecked();
        } else {
            AppState.anonymous = false;
            // Unchecking re-enables the field but does not restore the cleared name; an empty name
            // later becomes 无名.
            activity.onAnonymousUnchecked();
        }
    }
}
