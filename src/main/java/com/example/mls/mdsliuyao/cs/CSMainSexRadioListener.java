/*
 * Stores the sex choice in AppState.gender: 1 when the male button is checked, 0 for any other id;
 * fillSession copies it into AppSession.birthSex.
 */
package com.example.mls.mdsliuyao.cs;

import android.widget.RadioGroup;

import com.example.mls.mdsliuyao.user.AppState;

class CSMainSexRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CSMainActivity activity;

    CSMainSexRadioListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.maleRadio.getId()) {
            AppState.gender = 1;
        } else {
            AppState.gender = 0;
        }
    }
}
