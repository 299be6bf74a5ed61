package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Uses slot 4, the same slot as LineSpinner4Listener; empty selections are ignored.
 */
class CoinSpinner4Listener implements AdapterView.OnItemSelectedListener {

  final MainActivity activity;

  CoinSpinner4Listener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
    activity.onSpinnerSelected(4, index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

}
