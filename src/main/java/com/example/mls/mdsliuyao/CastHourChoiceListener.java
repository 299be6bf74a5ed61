/*
 * Maps a row picked in the 时辰 dialog to the hour that starts that 时辰, shows its branch, and moves
 * the hour spinner to the same row so both controls agree.
 */
package com.example.mls.mdsliuyao;

import android.content.DialogInterface;
import android.widget.Spinner;

class CastHourChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    CastHourChoiceListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Row 0 gives hour 23 (子), row 3 gives hour 5 (卯).
        activity.selectedHour = activity.indexToHour(i);
        activity.hourView.setText(activity.hourLabel(activity.selectedHour) + "时");
        ((Spinner) activity.findViewById(R.id.main_hour_sp)).setSelection(i);
    }
}
