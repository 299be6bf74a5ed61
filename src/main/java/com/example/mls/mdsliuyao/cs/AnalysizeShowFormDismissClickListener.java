package com.example.mls.mdsliuyao.cs;

import android.view.View;

class AnalysizeShowFormDismissClickListener implements View.OnClickListener {
    final AnalysizeShowForm form;

    AnalysizeShowFormDismissClickListener(AnalysizeShowForm _f) {
        form = _f;
    }

    @Override
    public void onClick(View v) {
        form.showBottomPopup();
    }
}
