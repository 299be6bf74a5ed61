/*
 * Once start is called, runs the owning ReSetPwd's requestReset on this thread instead of the
 * caller's.
 */
package com.example.mls.mdsliuyao.user;

class ResetPwdThread extends Thread {

    final ReSetPwd owner;

    ResetPwdThread(ReSetPwd attached) {
        this.owner = attached;
    }

    @Override
    public void run() {
        owner.requestReset();
    }

}
