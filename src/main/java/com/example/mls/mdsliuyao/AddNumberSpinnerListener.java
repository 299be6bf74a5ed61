/*
 * Stores the chosen position in MainActivity option slot 0. castByTime adds that number to a time
 * cast only while yesChecked is set, so position 3 adds 3.
 */
package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

class AddNumberSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;
    AddNumberSpinnerListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        activity.setOption(0, i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
