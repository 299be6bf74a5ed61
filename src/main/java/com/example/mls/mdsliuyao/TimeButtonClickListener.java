/*
 * Forwards each click on its view to MainActivity.pickTime, using the activity given at
 * construction.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class TimeButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    TimeButtonClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.pickTime();
    }
}
