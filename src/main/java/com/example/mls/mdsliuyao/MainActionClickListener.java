package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Runs MainActivity.performAction on each click of the bound view.
 */
class MainActionClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainActionClickListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View view) {
    activity.performAction();
  }
}
