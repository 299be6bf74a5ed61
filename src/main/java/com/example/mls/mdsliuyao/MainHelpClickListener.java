package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that passes each click to MainActivity.showHelp.
 */
class MainHelpClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainHelpClickListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View view) {

    activity.showHelp();
  }
}
