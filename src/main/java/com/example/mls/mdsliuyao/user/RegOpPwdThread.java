package com.example.mls.mdsliuyao.user;

/**
 * When started, verifyCode runs on this thread rather than the caller's.
 */
class RegOpPwdThread extends Thread {

    final RegOpPwd owner;

    RegOpPwdThread(RegOpPwd attached) {
        this.owner = attached;
    }

    @Override
    public void run() {
        owner.verifyCode();
    }

}
