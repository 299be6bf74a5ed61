/*
 * Stores a picked date in MainActivity and refreshes its date text.
 */
package com.example.mls.mdsliuyao;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final MainActivity activity;
    DateSetListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        activity.year = year;
        // The picker's month is zero-based, so January arrives as 0 and is stored as 1.
        activity.month = month + 1;
        activity.day = day;
        activity.updateDateText();
    }
}
