/*
 * Calls back on the show form for every click on an attached view, whichever view was clicked.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeShowFormBackClickListener implements View.OnClickListener {
    final AnalysizeShowForm form;

    AnalysizeShowFormBackClickListener(AnalysizeShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.back();
    }
}
