/*
 * Maps the toggle state onto the item. Checking the toggle calls selectRecent2, and unchecking it
 * calls the general clearSelection rather than an undo specific to this choice.
 */
package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

class CeSuanItemRecentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CeSuanItem item;

    CeSuanItemRecentCheckListener(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            item.selectRecent2();
        } else {
            item.clearSelection();
        }
    }
}
