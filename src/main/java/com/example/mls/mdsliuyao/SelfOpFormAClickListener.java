package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Asks for confirmation first; logout itself runs from SelfOpFormEDialogListener.
 */
class SelfOpFormAClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormAClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.confirmLogout();
  }
}
