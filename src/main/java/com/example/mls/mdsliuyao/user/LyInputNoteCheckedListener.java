package com.example.mls.mdsliuyao.user;

import android.view.ViewGroup;
import android.widget.CompoundButton;

/** 勾选时显示 noteLayout，取消时隐藏 */
class LyInputNoteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LyInput input;
    LyInputNoteCheckedListener(LyInput _input) { this.input = _input; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // noteShown must track the layout's visibility. GONE also frees the layout's space,
        // unlike INVISIBLE.
        if(isChecked) {
            input.noteLayout.setVisibility(ViewGroup.VISIBLE);
            input.noteShown = true;
        } else {
            input.noteLayout.setVisibility(ViewGroup.GONE);
            input.noteShown = false;
        }
    }
}
