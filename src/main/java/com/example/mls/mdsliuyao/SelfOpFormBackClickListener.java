/*
 * Click handler that calls closeForm on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormBackClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormBackClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.closeForm();
  }
}
