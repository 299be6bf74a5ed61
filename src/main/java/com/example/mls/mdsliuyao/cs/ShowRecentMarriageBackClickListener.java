/*
 * Ends the ShowRecentMarriage page through its finishPage on any click, whichever attached view
 * was clicked.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowRecentMarriageBackClickListener implements View.OnClickListener {
    final ShowRecentMarriage marriage;

    ShowRecentMarriageBackClickListener(ShowRecentMarriage marriage) {
        this.marriage = marriage;
    }

    @Override
    public void onClick(View v) {
        marriage.finishPage();
    }
}
