package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Runs MainActivity.openSelfOp on each click of the bound view.
 */
class MainSelfClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainSelfClickListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View view) {
    activity.openSelfOp();
  }
}
