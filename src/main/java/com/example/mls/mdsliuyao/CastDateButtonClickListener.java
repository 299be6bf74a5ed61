/*
 * On each click, opens MainActivity's date picker for the time cast's own date;
 * CastDateSetListener receives the picked date.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class CastDateButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    CastDateButtonClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.pickCastDate();
    }
}
