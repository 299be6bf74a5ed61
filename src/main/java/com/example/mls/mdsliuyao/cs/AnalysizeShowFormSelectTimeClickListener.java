/*
 * Calls openSelectTime on the show form for every click on an attached view, ignoring which view
 * was clicked.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeShowFormSelectTimeClickListener implements View.OnClickListener {
    final AnalysizeShowForm form;

    AnalysizeShowFormSelectTimeClickListener(AnalysizeShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.openSelectTime();
    }
}
