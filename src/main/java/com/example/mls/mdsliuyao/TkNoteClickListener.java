/*
 * Click handler that calls goBack on the TkNote it was constructed with.
 */
package com.example.mls.mdsliuyao;

import android.view.View;

class TkNoteClickListener implements View.OnClickListener {
  final TkNote note;

  TkNoteClickListener(TkNote tkNote) {
    note = tkNote;
  }

  @Override
  public void onClick(View view) {

    note.goBack();
  }
}
