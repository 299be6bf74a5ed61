/*
 * Calls openResultForm on the select-time object for a click on any view it is attached to,
 * whichever view it was.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeSelectTimeResultClickListener implements View.OnClickListener {
    final AnalysizeSelectTime selectTime;

    AnalysizeSelectTimeResultClickListener(AnalysizeSelectTime selectTime) {
        this.selectTime = selectTime;
    }

    @Override
    public void onClick(View v) {
        selectTime.openResultForm();
    }
}
