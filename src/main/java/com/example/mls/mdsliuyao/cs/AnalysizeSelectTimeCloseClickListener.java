package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeSelectTimeCloseClickListener implements View.OnClickListener {
    final AnalysizeSelectTime time;

    AnalysizeSelectTimeCloseClickListener(AnalysizeSelectTime _a) {
        time = _a;
    }

    @Override
    public void onClick(View v) {
        time.close();
    }
}
