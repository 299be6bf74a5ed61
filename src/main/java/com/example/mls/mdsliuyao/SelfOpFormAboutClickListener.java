/*
 * Click handler that calls openAbout on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormAboutClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormAboutClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openAbout();
  }
}
