package com.example.mls.mdsliuyao.hexagram;

import com.example.mls.mdsliuyao.core.ResultCallback;

class ValueChangeListener implements ResultCallback {
    final GuaListActivity activity;

    ValueChangeListener(GuaListActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String t, String c) {
        // 设定编辑的结果并通知更新
        activity.editedName = t;
        activity.editedNote = c;
        // Name and note must be stored first, because updateItem refreshes the entry at
        // selectedIndex from them.
        activity.updateItem(activity.selectedIndex);
    }
}
