/*
 * Stores the date picked in the start-date dialog into the list screen's start fields and shows it
 * in the start-date view.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final GuaListActivity activity;

    StartDateSetListener(GuaListActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
    {
        activity.startYear =year;
        // The picker's 0-based month is stored 1-based, as getStartTime and a reopened picker
        // expect: a monthOfYear of 2 is saved and shown as 3.
        activity.startMonth =monthOfYear+1;
        activity.startDay =dayOfMonth;
        activity.startDateView.setText(activity.startYear +"年"+ activity.startMonth +"月"+ activity.startDay +"日");
    }
}
