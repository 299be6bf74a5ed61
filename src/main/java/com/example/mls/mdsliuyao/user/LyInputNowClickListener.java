package com.example.mls.mdsliuyao.user;

import android.view.View;

class LyInputNowClickListener implements View.OnClickListener {
    final LyInput input;
    LyInputNowClickListener(LyInput _input) { this.input = _input; }

    /**
     * Forwards taps to LyInput.onNowClick; the clicked View argument is ignored.
     */
    @Override
    public void onClick(View view) { input.onNowClick(); }
}
