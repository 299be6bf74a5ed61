/*
 * Runs the list screen's query when its go button is tapped, rebuilding the filter from the name
 * and date fields.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

class QueryClickListener implements View.OnClickListener
{
    final GuaListActivity activity;

    QueryClickListener(GuaListActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick(View view) {
        activity.runQuery();
    }
}
