/*
 * Forwards a click to UserView.close; the parameter named view shadows the field, hence this.view.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class UserViewCloseClickListener implements View.OnClickListener {
    final UserView view;
    UserViewCloseClickListener(UserView _view) { this.view = _view; }
    @Override
    public void onClick(View view) { this.view.close(); }
}
