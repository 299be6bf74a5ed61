package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Forwards taps to ULogin.login; the clicked View argument is ignored.
 */
class LoginClickListener implements View.OnClickListener {
    final ULogin login;
    LoginClickListener(ULogin _login) { this.login = _login; }
    @Override
    public void onClick(View view) { login.login(); }
}
