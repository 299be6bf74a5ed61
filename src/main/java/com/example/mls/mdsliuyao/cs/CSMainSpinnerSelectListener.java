package com.example.mls.mdsliuyao.cs;

import android.view.View;
import android.widget.AdapterView;

class CSMainSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final CSMainActivity activity;

    CSMainSpinnerSelectListener(CSMainActivity _a) {
        activity = _a;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        activity.onSpinnerItemSelected(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
