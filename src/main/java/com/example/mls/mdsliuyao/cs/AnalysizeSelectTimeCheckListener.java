package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

class AnalysizeSelectTimeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AnalysizeSelectTime time;

    AnalysizeSelectTimeCheckListener(AnalysizeSelectTime _a) {
        time = _a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        time.updateTimeState(isChecked);
    }
}
