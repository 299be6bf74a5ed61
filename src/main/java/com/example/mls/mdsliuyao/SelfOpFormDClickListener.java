package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that opens the donator screen from the form.
 */
class SelfOpFormDClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormDClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openDonator();
  }
}
