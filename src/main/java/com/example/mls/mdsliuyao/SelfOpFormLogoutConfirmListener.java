/*
 * Dialog button handler for confirming logout: pressing it calls logout on the SelfOpForm it was
 * constructed with.
 */
package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

class SelfOpFormLogoutConfirmListener implements DialogInterface.OnClickListener {
  final SelfOpForm form;

  SelfOpFormLogoutConfirmListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    form.logout();
  }
}
