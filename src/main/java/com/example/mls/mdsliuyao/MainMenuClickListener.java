package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that passes each click to MainActivity.openMenu.
 */
class MainMenuClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainMenuClickListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View view) {

    activity.openMenu();
  }
}
