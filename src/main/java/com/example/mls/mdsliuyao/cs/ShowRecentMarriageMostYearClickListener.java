/*
 * Calls openMostYearNote on the recent-marriage object for every click on an attached view,
 * ignoring which view was clicked.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowRecentMarriageMostYearClickListener implements View.OnClickListener {
    final ShowRecentMarriage marriage;

    ShowRecentMarriageMostYearClickListener(ShowRecentMarriage marriage) {
        this.marriage = marriage;
    }

    @Override
    public void onClick(View v) {
        marriage.openMostYearNote();
    }
}
