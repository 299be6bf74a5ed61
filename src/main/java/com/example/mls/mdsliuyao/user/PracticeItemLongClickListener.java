/*
 * Passes a long-pressed row position to PracticeInput.requestDelete so the activity can ask about
 * removing that question.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class PracticeItemLongClickListener implements AdapterView.OnItemLongClickListener{

    final PracticeInput practiceInput;

    PracticeItemLongClickListener(PracticeInput activity){
        practiceInput = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View mView, int position, long id) {
        practiceInput.requestDelete(position);
        // Returning true consumes the long press, so a normal item click is not also delivered for
        // the same gesture.
        return true;
    }

}
