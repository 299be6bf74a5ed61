package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that closes the form through SelfOpForm.closeForm.
 */
class SelfOpFormFClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormFClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.closeForm();
  }
}
