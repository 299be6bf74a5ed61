package com.example.mls.mdsliuyao.user;

import android.view.ViewGroup;
import android.widget.CompoundButton;

/** 勾选时显示 optionLayout，取消时隐藏 */
class LyInputCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LyInput input;
    LyInputCheckedListener(LyInput _input) { this.input = _input; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // optionShown must track the layout's visibility. GONE also frees the layout's space,
        // unlike INVISIBLE.
        if(isChecked) {
            input.optionLayout.setVisibility(ViewGroup.VISIBLE);
            input.optionShown = true;
        } else {
            input.optionLayout.setVisibility(ViewGroup.GONE);
            input.optionShown = false;
        }
    }
}
