package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that opens the user's own screen from the form.
 */
class SelfOpFormLClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormLClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openSelf();
  }
}
