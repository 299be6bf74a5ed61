/*
 * Routes clicks from one shared listener to one of three PracticeListView actions, chosen by the
 * clicked view's id: opening practice input, authored history or answer history.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

import com.example.mls.mdsliuyao.R;

class PracticePopupClickListener implements View.OnClickListener {

    final PracticeListView owner;

    PracticePopupClickListener(PracticeListView attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View view) {
        // Any id other than the three listed falls through the switch and does nothing, so
        // attaching this listener to another view has no effect.
        switch (view.getId()) {
            case R.id.practice_bottom_to_ct_ll: {
                owner.openPracticeInput();
                break;
            }
            case R.id.practice_bottom_ct_history_ll: {
                owner.openAuthoredHistory();
                break;
            }
            case R.id.practice_bottom_dt_history_ll: {
                owner.openAnswerHistory();
                break;
            }
        }
    }
}
