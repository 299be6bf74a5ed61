package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeSelectTimeResultClickListener implements View.OnClickListener {
    final AnalysizeSelectTime time;

    AnalysizeSelectTimeResultClickListener(AnalysizeSelectTime _a) {
        time = _a;
    }

    @Override
    public void onClick(View v) {
        time.openResultForm();
    }
}
