package com.example.mls.mdsliuyao.cs;

import android.widget.CompoundButton;

class CeSuanItemCaiCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CeSuanItem item;

    CeSuanItemCaiCheckListener(CeSuanItem _a) {
        item = _a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            item.selectCai();
        } else {
            item.clearSelection();
        }
    }
}
