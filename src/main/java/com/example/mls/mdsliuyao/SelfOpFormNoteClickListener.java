/*
 * Click handler that calls openNoteList on the SelfOpForm it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class SelfOpFormNoteClickListener implements View.OnClickListener {
  final SelfOpForm form;

  SelfOpFormNoteClickListener(SelfOpForm selfOpForm) {
    form = selfOpForm;
  }

  @Override
  public void onClick(View view) {

    form.openNoteList();
  }
}
