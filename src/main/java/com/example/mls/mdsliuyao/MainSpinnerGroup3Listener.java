package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Uses slot 3, the same slot as MainSpinner3Listener; empty selections are ignored.
 */
class MainSpinnerGroup3Listener implements AdapterView.OnItemSelectedListener {

  final MainActivity activity;

  MainSpinnerGroup3Listener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
    activity.onSpinnerSelected(3, index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

}
