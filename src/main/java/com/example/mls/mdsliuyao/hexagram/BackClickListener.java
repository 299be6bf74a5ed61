package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Closes the list screen when the back icon is tapped.
 */
class BackClickListener implements View.OnClickListener
{
    final GuaListActivity activity;

    BackClickListener(GuaListActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
