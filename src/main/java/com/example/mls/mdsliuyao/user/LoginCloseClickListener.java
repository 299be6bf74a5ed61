package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Forwards taps to ULogin.close; the clicked View argument is ignored.
 */
class LoginCloseClickListener implements View.OnClickListener {
    final ULogin login;
    LoginCloseClickListener(ULogin _login) { this.login = _login; }
    @Override
    public void onClick(View view) { login.close(); }
}
