package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    ChoiceDialogListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.selectedHour = activity.indexToHour(i);
        activity.hourView.setText(activity.hourLabel(activity.selectedHour) + "时");
    }
}
