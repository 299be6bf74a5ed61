/*
 * Receives an edited name and note, stores them on GuaListActivity, then refreshes the row at
 * selectedIndex, which must already point at the edited record.
 */
package com.example.mls.mdsliuyao.hexagram;

import com.example.mls.mdsliuyao.core.ResultCallback;

class RenameResultListener implements ResultCallback {
    final GuaListActivity activity;

    RenameResultListener(GuaListActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String name, String note) {
        // 设定编辑的结果并通知更新
        activity.editedName = name;
        activity.editedNote = note;
        activity.updateItem(activity.selectedIndex);
    }
}
