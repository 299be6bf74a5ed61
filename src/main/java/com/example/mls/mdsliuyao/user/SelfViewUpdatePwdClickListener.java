package com.example.mls.mdsliuyao.user;

import android.view.View;

class SelfViewUpdatePwdClickListener implements View.OnClickListener {

    final SelfView owner;

    /**
     * Constructor to attach the listener to a SelfView Activity.
     * @param attached the SelfView activity to attach the listener to
     */
    SelfViewUpdatePwdClickListener(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Opens the password update page.
     * @param whatever the view that was clicked
     */
    @Override
    public void onClick(View whatever) {
        // The clicked view is ignored, so any view sharing this listener calls openUpdatePwd.
        owner.openUpdatePwd();
    }
}
