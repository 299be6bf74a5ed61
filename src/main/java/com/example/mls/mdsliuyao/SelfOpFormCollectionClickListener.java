/*
 * Click handler that calls openGuaList on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormCollectionClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormCollectionClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openGuaList();
  }
}
