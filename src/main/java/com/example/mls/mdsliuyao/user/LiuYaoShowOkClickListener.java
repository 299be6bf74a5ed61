/*
 * Turns each click on its view into a call to returnResult on the LiuYaoShow it was built with.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class LiuYaoShowOkClickListener implements View.OnClickListener {

    final LiuYaoShow owner;

    LiuYaoShowOkClickListener(LiuYaoShow attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View v) {
        owner.returnResult();
    }
}
