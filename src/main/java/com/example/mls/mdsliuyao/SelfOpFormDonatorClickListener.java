/*
 * Click handler that calls openDonator on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormDonatorClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormDonatorClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openDonator();
  }
}
