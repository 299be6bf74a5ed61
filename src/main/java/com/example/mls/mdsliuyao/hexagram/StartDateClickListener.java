/*
 * Forwards a tap on the start-date field to showStartDatePicker, which opens a picker at the
 * chosen start date or today.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

class StartDateClickListener implements View.OnClickListener
{
    final GuaListActivity activity;

    StartDateClickListener(GuaListActivity activity)
    {
        this.activity= activity;
    }


    @Override
    public void onClick(View view)
    {
        activity.showStartDatePicker();
    }
}
