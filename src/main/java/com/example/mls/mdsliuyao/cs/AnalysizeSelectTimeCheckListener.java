/*
 * Forwards every check-state change of the attached compound button to the shared select-time
 * object's updateTimeState, passing the new checked flag unchanged.
 */
package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

class AnalysizeSelectTimeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AnalysizeSelectTime selectTime;

    AnalysizeSelectTimeCheckListener(AnalysizeSelectTime selectTime) {
        this.selectTime = selectTime;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        selectTime.updateTimeState(isChecked);
    }
}
