/*
 * Copies the date chosen in a DatePickerDialog into LyInput's year, month and day fields and then
 * asks LyInput to refresh its shown date and time.
 */
package com.example.mls.mdsliuyao.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class LyInputDateListener implements DatePickerDialog.OnDateSetListener {

    final LyInput lyInput;

    LyInputDateListener(LyInput lyInput){
        this.lyInput = lyInput;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        lyInput.year = year;
        // The picker gives 0-based months, so picking 5 March arrives as monthOfYear 2 and is
        // stored as month 3.
        lyInput.month = monthOfYear + 1;
        lyInput.day = dayOfMonth;
        // Runs after all three fields are assigned, so the refresh never sees a half-updated date.
        lyInput.updateDateTime();
    }
}
