/*
 * Sets MainActivity.yesChecked from the checked radio button: true for yesRadio, false for
 * noRadio.
 */
package com.example.mls.mdsliuyao;

import android.widget.RadioGroup;

class RadioModeListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;
    RadioModeListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other id, such as -1 after the group is cleared, keeps the previous value.
        if(i == activity.yesRadio.getId()){
            activity.yesChecked = true;
        }
        if(i == activity.noRadio.getId()){
            activity.yesChecked = false;
        }
    }
}
