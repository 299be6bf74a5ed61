/*
 * Holds the About screen it was built with and ignores which button was pressed, so any dialog
 * button it is set on starts the download.
 */
package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

/**
 * Dialog button that downloads 八字排盘宝 through About.downloadBzApp.
 */
class AboutDownloadConfirmListener implements DialogInterface.OnClickListener {
  final About about;

  AboutDownloadConfirmListener(About act) {
    about = act;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    about.downloadBzApp();
  }
}
