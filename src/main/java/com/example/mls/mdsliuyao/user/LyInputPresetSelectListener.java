package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class LyInputPresetSelectListener implements AdapterView.OnItemSelectedListener {

    final LyInput owner;

    LyInputPresetSelectListener(LyInput attached) {
        this.owner = attached;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Passes the zero-based spinner position to onPresetSelected; clearing the selection
        // triggers nothing.
        owner.onPresetSelected(arg2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
