/*
 * Calls ULogin.openRegister on every tap of its view, ignoring which View was passed.
 */
package com.example.mls.mdsliuyao.user;

import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
    final ULogin login;
    LoginRegisterClickListener(final ULogin _login) { this.login = _login; }
    @Override
    public void onClick(View view) { login.openRegister(); }
}
