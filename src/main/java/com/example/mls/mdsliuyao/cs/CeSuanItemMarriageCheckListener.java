/*
 * Maps the toggle state onto the item. Checking the toggle calls selectMarriage, and unchecking it
 * calls the general clearSelection rather than an undo specific to this choice.
 */
package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

class CeSuanItemMarriageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CeSuanItem item;

    CeSuanItemMarriageCheckListener(CeSuanItem item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            item.selectMarriage();
        } else {
            item.clearSelection();
        }
    }
}
