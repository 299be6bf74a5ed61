/*
 * Maps the toggle state onto the item. Checking the toggle calls selectHistory, and unchecking it
 * calls the general clearSelection rather than an undo specific to this choice.
 */
package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

class CeSuanItemHistoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CeSuanItem item;

    CeSuanItemHistoryCheckListener(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            item.selectHistory();
        } else {
            item.clearSelection();
        }
    }
}
