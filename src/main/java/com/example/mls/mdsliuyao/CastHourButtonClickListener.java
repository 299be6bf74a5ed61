/*
 * On each click, opens MainActivity's 时辰 list dialog; CastHourChoiceListener handles the row the
 * user picks.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class CastHourButtonClickListener implements View.OnClickListener {

    final MainActivity activity;
    CastHourButtonClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.pickCastHour();
    }
}
