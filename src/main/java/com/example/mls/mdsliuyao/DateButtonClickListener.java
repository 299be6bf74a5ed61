/*
 * On each click, opens MainActivity's date picker for the reading's own date; DateSetListener
 * receives the picked date.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class DateButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    DateButtonClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.pickDate();
    }
}
