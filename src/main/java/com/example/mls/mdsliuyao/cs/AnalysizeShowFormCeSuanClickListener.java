package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeShowFormCeSuanClickListener implements View.OnClickListener {
    final AnalysizeShowForm form;

    AnalysizeShowFormCeSuanClickListener(AnalysizeShowForm _f) {
        form = _f;
    }

    @Override
    public void onClick(View v) {
        form.openCeSuan();
    }
}
