package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler that opens the practice screen from the form.
 */
class SelfOpFormKClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormKClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openPractice();
  }
}
