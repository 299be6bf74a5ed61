package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

/**
 * Confirming this dialog button logs the user out of the form.
 */
class SelfOpFormEDialogListener implements DialogInterface.OnClickListener {
  final SelfOpForm form;

  SelfOpFormEDialogListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    form.logout();
  }
}
