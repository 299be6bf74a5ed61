/*
 * Forwards a click to RegOp.submit; the clicked view is ignored, so any view may carry it.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class RegOpSubmitClickListener implements View.OnClickListener {

    final RegOp owner;

    RegOpSubmitClickListener(RegOp attached) {
        this.owner = attached;
    }

    @Override
    public void onClick(View whatever) {
        owner.submit();
    }
}
