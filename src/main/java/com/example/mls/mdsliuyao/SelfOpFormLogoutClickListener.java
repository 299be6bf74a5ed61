package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Asks for confirmation first; logout itself runs from SelfOpFormLogoutConfirmListener.
 */
class SelfOpFormLogoutClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormLogoutClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.confirmLogout();
  }
}
