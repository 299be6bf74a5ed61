/*
 * Runs ULogin.fetchDc on a separate thread once start() is called.
 */
package com.example.mls.mdsliuyao.user;

class LoginFetchDcThread extends Thread {
    final ULogin login;
    LoginFetchDcThread(ULogin _login) { this.login = _login; }
    @Override
    public void run() { login.fetchDc(); }
}
