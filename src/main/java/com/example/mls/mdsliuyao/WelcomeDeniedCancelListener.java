/*
 * Denied dialog's negative button: finishes Welcome instead of opening the app settings screen.
 */
package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

class WelcomeDeniedCancelListener implements DialogInterface.OnClickListener {

  final Welcome welcome;

  WelcomeDeniedCancelListener(Welcome activity) {
    welcome = activity;
  }


  @Override
  public void onClick(DialogInterface dialog, int which) {
    welcome.finish();
  }
}
