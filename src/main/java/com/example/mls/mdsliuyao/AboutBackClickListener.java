package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that shows About's download dialog.
 */
class AboutBackClickListener implements View.OnClickListener {
  final About about;

  AboutBackClickListener(About act) {
    about = act;
  }

  @Override
  public void onClick(View v) {
    about.showDownloadDialog();
  }
}
