package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeShowFormBackClickListener implements View.OnClickListener {
    final AnalysizeShowForm form;

    AnalysizeShowFormBackClickListener(AnalysizeShowForm _f) {
        form = _f;
    }

    @Override
    public void onClick(View v) {
        form.back();
    }
}
