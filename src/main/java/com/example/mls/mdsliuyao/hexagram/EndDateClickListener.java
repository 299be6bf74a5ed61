/*
 * Forwards a tap on the list screen's end-date field to showEndDatePicker, which opens a picker at
 * the chosen end date.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

class EndDateClickListener implements View.OnClickListener
{
    final GuaListActivity activity;

    EndDateClickListener(GuaListActivity activity)
    {
        this.activity= activity;
    }


    @Override
    public void onClick(View view)
    {
        activity.showEndDatePicker();
    }
}
