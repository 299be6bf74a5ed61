package com.example.mls.mdsliuyao.user;

/**
 * syncSex runs on this thread only when started, not when run() is called directly.
 */
class SelfViewSexSyncThread extends Thread {

    final SelfView owner;

    /**
     * Constructor for the thread that syncs the user's sex.
     * @param attached the SelfView that this thread is attached to
     */
    SelfViewSexSyncThread(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Syncs the user's sex.
     */
    @Override
    public void run() {
        owner.syncSex();
    }
}
