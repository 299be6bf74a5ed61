package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

/**
 * Dialog button that shares the app through About.shareApp.
 */
class AboutDialogListener implements DialogInterface.OnClickListener {
  final About about;

  AboutDialogListener(About act) {
    about = act;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    about.shareApp();
  }
}
