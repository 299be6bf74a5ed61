package com.example.mls.mdsliuyao.hexagram;

import android.content.DialogInterface;

/**
 * The item menu of the list: 0 "修改" renames, 1 "删除" asks to delete the selected record.
 */
class ItemActionListener implements DialogInterface.OnClickListener {
    final GuaListActivity activity;

    ItemActionListener(GuaListActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.showRenameDialog();
        } else if (which == 1) {
            activity.confirmDelete();
        }
    }
}
