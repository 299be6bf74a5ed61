package com.example.mls.mdsliuyao.cs;

import android.content.DialogInterface;

class AnalysizeSelectTimeDialogListener implements DialogInterface.OnClickListener {
    final AnalysizeSelectTime time;

    AnalysizeSelectTimeDialogListener(AnalysizeSelectTime _a) {
        time = _a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        time.selectHour(which);
    }
}
