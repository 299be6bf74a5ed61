/*
 * Click handler that asks the wrapped About activity to show its download dialog.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class AboutDownloadClickListener implements View.OnClickListener {
  final About about;

  AboutDownloadClickListener(About act) {
    about = act;
  }

  @Override
  public void onClick(View v) {
    about.showDownloadDialog();
  }
}
