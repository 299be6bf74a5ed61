/*
 * Click handler that calls openCsListIfLoggedIn on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormCsClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormCsClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openCsListIfLoggedIn();
  }
}
