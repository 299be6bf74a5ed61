/*
 * Calls showMoveInDialog on the held CollectionMove for every click, and the clicked view itself
 * is never read.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * The 转入 row: shows the move-in confirmation.
 */
class MoveInClickListener implements View.OnClickListener {
    final CollectionMove activity;

    MoveInClickListener(CollectionMove act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showMoveInDialog();
    }
}
