/*
 * One click handler shared by the bottom popup's rows: it picks the AnalysizeShowForm action from
 * the clicked view's id, either continue, change time or donator.
 */
package com.example.mls.mdsliuyao.cs;

import android.view.View;

import com.example.mls.mdsliuyao.R;

class AnalysizeShowFormPopupClickListener implements View.OnClickListener {
    final AnalysizeShowForm form;

    AnalysizeShowFormPopupClickListener(AnalysizeShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Any id other than these three matches no case, so such a click does nothing.
        switch (id) {
            case R.id.cs_bm_continue_ll:
                form.openCeSuan();
                break;
            case R.id.cs_bm_change_time_ll:
                form.openSelectTime();
                break;
            case R.id.cs_bm_donator_ll:
                form.openDonator();
                break;
        }
    }
}
