package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Uses slot 2, the same slot as LineSpinner2Listener; empty selections are ignored.
 */
class CoinSpinner2Listener implements AdapterView.OnItemSelectedListener {

  final MainActivity activity;

  CoinSpinner2Listener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
    activity.onSpinnerSelected(2, index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

}
