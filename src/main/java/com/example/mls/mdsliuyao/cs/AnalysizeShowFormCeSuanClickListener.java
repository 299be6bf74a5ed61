/*
 * Calls openCeSuan on the show form for every click on an attached view, ignoring which view it
 * was.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeShowFormCeSuanClickListener implements View.OnClickListener {
    final AnalysizeShowForm form;

    AnalysizeShowFormCeSuanClickListener(AnalysizeShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.openCeSuan();
    }
}
