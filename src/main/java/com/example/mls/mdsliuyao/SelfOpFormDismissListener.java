/*
 * Dialog button handler whose onClick is empty, so pressing the button only closes the dialog
 * through AlertDialog's default dismissal.
 */
package com.example.mls.mdsliuyao;

import android.content.DialogInterface;

class SelfOpFormDismissListener implements DialogInterface.OnClickListener {
  final SelfOpForm form;

  SelfOpFormDismissListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {

  }
}
