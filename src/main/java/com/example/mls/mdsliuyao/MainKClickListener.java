package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that passes each click to MainActivity.handleMenu.
 */
class MainKClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainKClickListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View view) {

    activity.handleMenu();
  }
}
