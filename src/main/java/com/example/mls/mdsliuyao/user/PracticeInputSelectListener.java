/*
 * Records which spinner entry is chosen by storing its zero-based position in the owning
 * PracticeInput's answerIndex and logging it; when the selection clears, answerIndex keeps its
 * last value.
 */
package com.example.mls.mdsliuyao.user;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class PracticeInputSelectListener implements AdapterView.OnItemSelectedListener {

    final PracticeInput owner;

    PracticeInputSelectListener(PracticeInput attached) {
        this.owner = attached;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        // Stores the raw position, not an item value, so an answerIndex of 0 means the first
        // entry.
        owner.answerIndex = arg2;
        Log.v("test", "ans " + owner.answerIndex);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
