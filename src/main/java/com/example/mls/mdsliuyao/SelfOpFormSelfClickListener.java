/*
 * Click handler that calls openSelf on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormSelfClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormSelfClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openSelf();
  }
}
