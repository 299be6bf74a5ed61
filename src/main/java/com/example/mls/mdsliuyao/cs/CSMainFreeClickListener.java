/*
 * Each click on the free button calls onFreeClicked, which opens AnalysizeTimeNote only after
 * fillSession accepts the birth data.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class CSMainFreeClickListener implements View.OnClickListener{
    final CSMainActivity activity;

    CSMainFreeClickListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFreeClicked();
    }
}
