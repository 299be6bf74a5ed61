/*
 * Denied dialog's positive button: opens this app's settings page, and onActivityResult re-checks
 * on return.
 */
package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

class WelcomeSettingsListener implements DialogInterface.OnClickListener {

  final Welcome welcome;

  WelcomeSettingsListener(Welcome activity) {
    welcome = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    welcome.openAppSettings();
  }
}
