/*
 * Stores the date chosen in the picker as the list's end date on GuaListActivity and shows it in
 * endDateView.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final GuaListActivity activity;

    EndDateSetListener(GuaListActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
    {
        activity.endYear =year;
        // Stored 1-based, as startMonth is.
        activity.endMonth =monthOfYear+1;
        activity.endDay =dayOfMonth;
        // The text is built from the stored fields, so the month already carries its +1; for
        // example, picker month 11 shows as 12月.
        activity.endDateView.setText(activity.endYear +"年"+ activity.endMonth +"月"+ activity.endDay +"日");
    }
}
