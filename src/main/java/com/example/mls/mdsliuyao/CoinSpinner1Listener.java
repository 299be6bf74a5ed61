package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Uses slot 1, the same slot as LineSpinner1Listener; empty selections are ignored.
 */
class CoinSpinner1Listener implements AdapterView.OnItemSelectedListener {

  final MainActivity activity;

  CoinSpinner1Listener(MainActivity act) {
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
