package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Uses slot 3, the same slot as LineSpinner3Listener; empty selections are ignored.
 */
class CoinSpinner3Listener implements AdapterView.OnItemSelectedListener {

  final MainActivity activity;

  CoinSpinner3Listener(MainActivity act) {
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
