/*
 * Calls showMoveOutDialog on the held CollectionMove for every click, and the clicked view itself
 * is never read.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

/**
 * The 转出 row: shows the move-out confirmation.
 */
class MoveOutClickListener implements View.OnClickListener {
    final CollectionMove activity;

    MoveOutClickListener(CollectionMove act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showMoveOutDialog();
    }
}
