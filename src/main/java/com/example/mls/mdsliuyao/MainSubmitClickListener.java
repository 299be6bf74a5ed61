/*
 * Click handler that hands every click to MainActivity.handleSubmit on the activity it wraps.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class MainSubmitClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainSubmitClickListener(MainActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View view) {

    activity.handleSubmit();
  }
}
