/*
 * Forwards clicks on the collection bottom move view to the owning GuaListActivity's
 * openCollectionMove; clicks on views with any other id are ignored.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;

import com.example.mls.mdsliuyao.R;

class BottomMoveClickListener implements View.OnClickListener {
    final GuaListActivity activity;

    BottomMoveClickListener(GuaListActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.collection_bottom_move_ll) {
            activity.openCollectionMove();
        }
    }
}
