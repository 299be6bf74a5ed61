package com.example.mls.mdsliuyao.user;

/**
 * syncAge leaves the caller's thread only through start(), not a direct run().
 */
class SelfViewAgeSyncThread extends Thread {

    final SelfView owner;

    /**
     * Constructor for SelfViewAgeSyncThread
     * @param attached the SelfView activity that this thread is attached to
     */
    SelfViewAgeSyncThread(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Syncs the age of the attached SelfView.
     */
    @Override
    public void run() {
        owner.syncAge();
    }
}
