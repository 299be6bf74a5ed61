package com.example.mls.mdsliuyao.user;

import android.view.View;

/**
 * Forwards taps to ULogin.openResetPassword; the clicked View argument is ignored.
 */
class LoginResetPwdClickListener implements View.OnClickListener { final ULogin login;
    LoginResetPwdClickListener(ULogin _login) { this.login = _login; }
    @Override
    public void onClick(View view) { login.openResetPassword(); }
}
