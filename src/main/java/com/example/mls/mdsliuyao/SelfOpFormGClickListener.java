package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that opens the gua list from the form.
 */
class SelfOpFormGClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormGClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openGuaList();
  }
}
