/*
 * Keeps MainActivity's cast hour in step with the hour spinner: the row becomes the first hour of
 * that 时辰 and the label is redrawn, while an empty selection keeps the last hour.
 */
package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

class CastHourSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;
    CastHourSpinnerListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Row 0 gives 23 and 子时; row 6 gives 11 and 午时.
        activity.selectedHour = activity.indexToHour(i);
        activity.hourView.setText(activity.hourLabel(activity.selectedHour) + "时");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
