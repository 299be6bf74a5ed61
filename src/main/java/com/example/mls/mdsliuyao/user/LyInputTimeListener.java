/*
 * Copies the time chosen in a TimePickerDialog into LyInput's hour and minute fields and then asks
 * LyInput to refresh its shown date and time.
 */
package com.example.mls.mdsliuyao.user;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class LyInputTimeListener implements TimePickerDialog.OnTimeSetListener {

    final LyInput lyInput;

    LyInputTimeListener(LyInput lyInput){
        this.lyInput = lyInput;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay is in 24-hour form, 0 to 23, whatever display mode the picker used.
        lyInput.hour = hourOfDay;
        lyInput.minute = minute;
        lyInput.updateDateTime();
    }
}
