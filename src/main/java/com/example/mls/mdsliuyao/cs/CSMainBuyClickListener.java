/*
 * Each click on the buy button calls onBuyClicked, which opens CeSuanItem only once fillSession
 * accepts the birth data.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainBuyClickListener implements View.OnClickListener {
    final CSMainActivity activity;

    CSMainBuyClickListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBuyClicked();
    }
}
