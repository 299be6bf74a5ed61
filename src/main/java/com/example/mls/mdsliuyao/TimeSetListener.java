/*
 * Stores a picked time in MainActivity and refreshes the same text that date changes update.
 */
package com.example.mls.mdsliuyao;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final MainActivity activity;
    TimeSetListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // hourOfDay is in 24-hour form, 0 to 23, whatever display mode the picker used.
        activity.hour = hourOfDay;
        activity.minute = minute;
        activity.updateDateText();
    }
}
