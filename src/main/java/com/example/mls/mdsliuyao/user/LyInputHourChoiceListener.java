/*
 * Handles a pick from the hour choice list by storing the chosen hour in LyInput and writing its
 * label, followed by 时, into the hour text view.
 */
package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

class LyInputHourChoiceListener implements DialogInterface.OnClickListener {

    final LyInput lyInput;

    LyInputHourChoiceListener(LyInput lyInput){
        this.lyInput = lyInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        // which is the list position; hourAt maps that position to the hour value that gets
        // stored.
        lyInput.selectedHour = lyInput.hourAt(which);
        lyInput.hourTextView.setText(lyInput.hourLabel(lyInput.selectedHour) + "时");
    }
}
