/*
 * Click handler that closes the About screen by calling finish on it.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {
  final About about;

  AboutFinishListener(About act) {
    about = act;
  }

  @Override
  public void onClick(View v) {
    about.finish();
  }
}
