/*
 * Shows or hides the list screen's query panel on each tap of the toggle text, through
 * toggleQuery.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

class ToggleQueryListener implements View.OnClickListener
{
    final GuaListActivity activity;

    ToggleQueryListener(GuaListActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleQuery();
    }
}
