package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the selected index to onEntrySelected; an empty selection is ignored and changes
 * nothing.
 */
class EntrySpinnerListener implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;

  EntrySpinnerListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View v, int index,
                             long id) {
    activity.onEntrySelected(index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
