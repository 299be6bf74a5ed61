/*
 * Applies a hexagram picked by name only while the hand method is active. Row 0 is the prompt,
 * which applyPreset skips, so the lines stay as they were.
 */
package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

class PresetSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;
    PresetSpinnerListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if(activity.isManualCast()) {
            activity.applyPreset(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
