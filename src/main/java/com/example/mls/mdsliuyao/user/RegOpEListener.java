package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * A click closes the owner through its close method.
 */
class RegOpEListener implements View.OnClickListener {

    final RegOp owner;

    RegOpEListener(RegOp attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.close();
    }
}
