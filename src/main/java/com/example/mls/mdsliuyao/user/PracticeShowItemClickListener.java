/*
 * Passes the zero-based position of each clicked list row to the owning PracticeShow's
 * openQuestion; the clicked view and the row id are ignored.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

class PracticeShowItemClickListener implements AdapterView.OnItemClickListener {

    final PracticeShow owner;

    PracticeShowItemClickListener(PracticeShow attached) {
        this.owner = attached;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        owner.openQuestion(arg2);
    }
}
