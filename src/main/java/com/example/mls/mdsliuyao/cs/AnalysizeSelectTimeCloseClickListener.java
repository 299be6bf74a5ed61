/*
 * Closes the select-time object when any view it is attached to is clicked; the clicked view is
 * ignored, so one instance can serve several views.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeSelectTimeCloseClickListener implements View.OnClickListener {
    final AnalysizeSelectTime selectTime;

    AnalysizeSelectTimeCloseClickListener(AnalysizeSelectTime selectTime) {
        this.selectTime = selectTime;
    }

    @Override
    public void onClick(View v) {
        selectTime.close();
    }
}
