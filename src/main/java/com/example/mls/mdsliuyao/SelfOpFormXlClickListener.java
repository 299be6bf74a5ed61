/*
 * Click handler that calls openXlList on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormXlClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormXlClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openXlList();
  }
}
