package com.example.mls.mdsliuyao.user;

/**
 * syncAge leaves the caller's thread only through start(), not a direct run().
 */
class SelfViewLThread extends Thread {

    final SelfView owner;

    /**
     * Constructor for SelfViewLThread
     * @param attached the SelfView activity that this thread is attached to
     */
    SelfViewLThread(SelfView attached) {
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
