/*
 * Records the chosen spinner entry by storing its zero-based position in the owning PracticeShow's
 * selectedOption and logging it.
 */
package com.example.mls.mdsliuyao.user;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class PracticeShowSelectListener implements AdapterView.OnItemSelectedListener {

    final PracticeShow owner;

    PracticeShowSelectListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Position 0 is the first entry; when the selection clears, selectedOption keeps its
        // previous value.
        owner.selectedOption = arg2;
        Log.v("test", "ans " + owner.selectedOption);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
