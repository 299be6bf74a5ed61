/*
 * Rationale dialog's negative button: finishes Welcome without requesting the missing permissions.
 */
package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

class WelcomeCancelListener implements DialogInterface.OnClickListener {

  final Welcome welcome;

  WelcomeCancelListener(Welcome activity) {
    welcome = activity;
  }


  @Override
  public void onClick(DialogInterface dialog, int which) {
    welcome.finish();
  }
}
