package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the selected index to onMethodSelected; an empty selection is ignored and changes
 * nothing.
 */
class MethodSpinnerListener implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;

  MethodSpinnerListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int index,
                             long id) {
    activity.onMethodSelected(index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
