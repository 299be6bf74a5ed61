/*
 * Once started, runs the owning RegOp's requestRegister on this thread instead of the caller's.
 */
package com.example.mls.mdsliuyao.user;

class RegOpThread extends Thread {

    final RegOp owner;

    RegOpThread(RegOp attached) {
        this.owner = attached;
    }

    @Override
    public void run() {
        owner.requestRegister();
    }
}
