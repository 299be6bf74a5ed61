/*
 * Opens the question dialog for a tapped list row by passing the row position to
 * PracticeInput.openQuestionDialog.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class PracticeItemClickListener implements AdapterView.OnItemClickListener{

    final PracticeInput practiceInput;

    PracticeItemClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View mView, int position, long id) {
        // position is the adapter position; id is not used here.
        practiceInput.openQuestionDialog(position);
    }

}
