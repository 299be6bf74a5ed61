/*
 * Click handler that calls openPractice on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormPracticeClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormPracticeClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openPractice();
  }
}
