/*
 * Forwards a click to RegOp.close, ignoring the clicked view, and keeps only the owner reference.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class RegOpCloseClickListener implements View.OnClickListener {

    final RegOp owner;

    RegOpCloseClickListener(RegOp attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.close();
    }
}
