package com.example.mls.mdsliuyao;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the selected index to onCategorySelected; an empty selection is ignored and changes
 * nothing.
 */
class MainSpinnerEListener implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;

  MainSpinnerEListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int index,
                             long id) {
    activity.onCategorySelected(index);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
