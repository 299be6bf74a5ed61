/*
 * Routes GuaListActivity list clicks and does nothing while the activity is busy: record rows open
 * their detail, and any position from records.size() onward loads the next page.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final GuaListActivity activity;

    ItemClickHandler(GuaListActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.busy) return;

        if (position < activity.records.size()) {
            // 普通项
            activity.openDetail(position);

        } else {
            // 加载更多
            activity.loadMore();
        }
    }
}
