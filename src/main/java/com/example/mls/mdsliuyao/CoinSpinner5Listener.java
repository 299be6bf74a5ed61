package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Uses slot 5, the same slot as LineSpinner5Listener; empty selections are ignored.
 */
class CoinSpinner5Listener implements AdapterView.OnItemSelectedListener {

  final MainActivity activity;

  CoinSpinner5Listener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
    activity.onSpinnerSelected(5, index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

}
