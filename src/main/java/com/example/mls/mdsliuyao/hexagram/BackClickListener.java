package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * Closes the list screen, or the collection move screen, when the back icon is tapped.
 */
class BackClickListener implements View.OnClickListener
{
    final GuaListActivity activity;
    CollectionMove moveActivity;

    BackClickListener(GuaListActivity activity)
    {
        this.activity= activity;
    }

    BackClickListener(CollectionMove activity)
    {
        this.activity= null;
        this.moveActivity= activity;
    }

    @Override
    public void onClick(View view) {
        if (moveActivity != null) {
            moveActivity.close();
        } else {
            activity.close();
        }
    }
}
