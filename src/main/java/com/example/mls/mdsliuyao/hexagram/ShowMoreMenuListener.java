/*
 * Opens the list screen's collection menu popup when the more icon in its title bar is tapped.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

class ShowMoreMenuListener implements View.OnClickListener
{
    final GuaListActivity activity;

    ShowMoreMenuListener(GuaListActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showMoreMenu();
    }
}
