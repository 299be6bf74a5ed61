/*
 * Rationale dialog's positive button: requests the permissions in missingPermissions, answered in
 * onRequestPermissionsResult.
 */
package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

class WelcomePermissionGrantListener implements DialogInterface.OnClickListener {

  final Welcome welcome;

  WelcomePermissionGrantListener(Welcome activity) {
    welcome = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    welcome.requestPermissions();
  }
}
