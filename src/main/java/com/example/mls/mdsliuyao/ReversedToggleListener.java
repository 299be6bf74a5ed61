/*
 * Writes the checkbox state into the shared static GuaSelection.reversed flag;
 * MainActivity.onResume copies the flag back into the box.
 */
package com.example.mls.mdsliuyao;

import android.widget.CompoundButton;

import com.example.mls.mdsliuyao.hexagram.GuaSelection;

class ReversedToggleListener implements CompoundButton.OnCheckedChangeListener{
    final MainActivity activity;
    ReversedToggleListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        GuaSelection.reversed = b;
    }
}
