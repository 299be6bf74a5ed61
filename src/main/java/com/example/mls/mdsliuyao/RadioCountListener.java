/*
 * Sets MainActivity.count to 1 or 2 from the radio button checked in a group.
 */
package com.example.mls.mdsliuyao;

import android.widget.RadioGroup;

class RadioCountListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;
    RadioCountListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other id, including -1 when the group is cleared, leaves count unchanged.
        if(i == activity.oneRadio.getId()){
            activity.count = 1;
        }
        if(i == activity.twoRadio.getId()){
            activity.count = 2;
        }
    }
}
