/*
 * Deletes the GuaListActivity record at selectedIndex when the dialog button is clicked, so
 * selectedIndex must already point at the chosen row.
 */
package com.example.mls.mdsliuyao.hexagram;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final GuaListActivity activity;

    ConfirmDeleteListener(GuaListActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteItem(activity.selectedIndex);
    }
}
