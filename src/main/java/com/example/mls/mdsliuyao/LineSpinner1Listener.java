/*
 * Forwards each chosen index to MainActivity.onSpinnerSelected as slot 1. CoinSpinner1Listener
 * shares the slot, so the latest selection from either spinner wins.
 */
package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

class LineSpinner1Listener implements AdapterView.OnItemSelectedListener {

  final MainActivity activity;

  LineSpinner1Listener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
    activity.onSpinnerSelected(1, index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

}
