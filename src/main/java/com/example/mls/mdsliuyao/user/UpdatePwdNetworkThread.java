package com.example.mls.mdsliuyao.user;

class UpdatePwdNetworkThread extends Thread {
    final UpdatePwd pwd;
    UpdatePwdNetworkThread(UpdatePwd _pwd) { this.pwd = _pwd; }
    /**
     * postNewPassword runs off the caller's thread only when started with start(), not run().
     */
    @Override public void run() { pwd.postNewPassword(); }
}
