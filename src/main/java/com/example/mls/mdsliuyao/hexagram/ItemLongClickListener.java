package com.example.mls.mdsliuyao.hexagram;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a record opens its menu (修改, 删除); the footer row has none.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GuaListActivity activity;

    ItemLongClickListener(GuaListActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < activity.records.size()) {
            activity.showItemMenu(position);
        }
        return true;
    }
}
