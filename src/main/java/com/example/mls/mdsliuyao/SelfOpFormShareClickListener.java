/*
 * Click handler that calls doNothing on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormShareClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormShareClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.doNothing();
  }
}
