/*
 * Each click on its view opens the form's bottom popup through AnalysizeShowForm.showBottomPopup;
 * the clicked view is not inspected.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeShowFormOpListClickListener implements View.OnClickListener {
    final AnalysizeShowForm form;

    AnalysizeShowFormOpListClickListener(AnalysizeShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.showBottomPopup();
    }
}
