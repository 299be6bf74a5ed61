package com.example.mls.mdsliuyao;

import android.view.View;

/**
 * Click handler; SelfOpForm decides whether login permits opening the list.
 */
class SelfOpFormOClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormOClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openCsListIfLoggedIn();
  }
}
