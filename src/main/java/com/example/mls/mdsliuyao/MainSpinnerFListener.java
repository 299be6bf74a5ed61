package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the selected index to onOptionSelected; an empty selection is ignored and changes
 * nothing.
 */
class MainSpinnerFListener implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;

  MainSpinnerFListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View v, int index,
                             long id) {
    activity.onOptionSelected(index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
