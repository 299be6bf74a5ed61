package com.example.mls.mdsliuyao.user;

/**
 * When started, syncName runs on this thread instead of the caller's.
 */
class SelfViewMThread extends Thread {

    final SelfView owner;

    SelfViewMThread(SelfView attached) {
        this.owner = attached;
    }

    @Override
    public void run() {
        owner.syncName();
    }
}
