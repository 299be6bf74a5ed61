/*
 * Stores the 子时 spinner position as AppSession.birthZws, where 0 means early and late 子时 are not
 * told apart and 1 means they are.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;
import android.widget.AdapterView;

class CSMainZwsSelectListener implements AdapterView.OnItemSelectedListener {
    final CSMainActivity activity;

    CSMainZwsSelectListener(CSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        activity.onZwsSelected(pos);
    }

    /**
     * With nothing selected, birthZws keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
