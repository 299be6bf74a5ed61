/*
 * Runs ULogin.doLogin on a new thread when started with start().
 */
package com.example.mls.mdsliuyao.user;

class LoginRequestThread extends Thread {
    final ULogin login;
    LoginRequestThread(ULogin _login) { this.login = _login; }
    @Override public void run() { login.doLogin(); }
}
