package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputReselectClickListener implements View.OnClickListener {
    final LyInput input;
    LyInputReselectClickListener(LyInput _input) { this.input = _input; }

    /**
     * Forwards taps to LyInput.onReselectClick; the clicked View argument is ignored.
     */
    @Override
    public void onClick(View view) { input.onReselectClick(); }
}
