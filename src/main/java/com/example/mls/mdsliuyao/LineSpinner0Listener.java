/*
 * Forwards each chosen index to MainActivity.onSpinnerSelected as slot 0. No other listener in
 * these files uses slot 0, and onNothingSelected makes no call.
 */
package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

class LineSpinner0Listener implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;

  LineSpinner0Listener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View v, int index, long id) {
    activity.onSpinnerSelected(0, index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
