package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that passes each click to MainActivity.handleHelp.
 */
class MainHClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainHClickListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View view) {

    activity.handleHelp();
  }
}
