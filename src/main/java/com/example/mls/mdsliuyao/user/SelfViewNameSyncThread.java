/*
 * Thread whose run calls SelfView.syncName, so once started the sync runs off the starting thread.
 */
package com.example.mls.mdsliuyao.user;

class SelfViewNameSyncThread extends Thread {

    final SelfView owner;

    SelfViewNameSyncThread(SelfView attached) {
        this.owner = attached;
    }

    @Override
    public void run() {
        owner.syncName();
    }
}
