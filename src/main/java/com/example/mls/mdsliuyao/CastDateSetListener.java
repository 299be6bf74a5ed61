/*
 * Copies the date picked in a DatePickerDialog into MainActivity's selected year, month and day,
 * then shows it in dateText. For example, the third month arrives as 2, is stored as 3, and is
 * written as year年3月day日.
 */
package com.example.mls.mdsliuyao;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CastDateSetListener implements DatePickerDialog.OnDateSetListener {
  final MainActivity activity;

  CastDateSetListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    // DatePicker months are zero-based
    activity.selectedYear = year;
    activity.selectedMonth = month + 1;
    activity.selectedDay = day;

    activity.dateText.setText(String.valueOf(activity.selectedYear) + "年" + String.valueOf(activity.selectedMonth) + "月" + String.valueOf(activity.selectedDay) + "日");
  }

}
