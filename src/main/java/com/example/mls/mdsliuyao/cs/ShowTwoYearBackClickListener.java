/*
 * A click on the attached view closes the ShowTwoYear page by calling its closePage method.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class ShowTwoYearBackClickListener implements View.OnClickListener {
    final ShowTwoYear year;

    ShowTwoYearBackClickListener(ShowTwoYear year) {
        this.year = year;
    }

    @Override
    public void onClick(View v) {
        year.closePage();
    }
}
