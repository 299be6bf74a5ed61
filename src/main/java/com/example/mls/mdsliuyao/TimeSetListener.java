package com.example.mls.mdsliuyao;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final MainActivity activity;
    TimeSetListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onTimeSet(TimePicker timePicker, int ihour, int iminute) {
        activity.hour = ihour;
        activity.minute = iminute;
        activity.updateDateText();
    }
}
