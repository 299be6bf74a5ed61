package com.example.mls.mdsliuyao.user;

/**
 * syncCity runs on this thread only when started through start(), not through run().
 */
class SelfViewPThread extends Thread {

    final SelfView owner;

    /**
     * Constructor for SelfViewPThread.
     *
     * @param attached the SelfView instance that this thread is attached to.
     */
    SelfViewPThread(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Syncs the city of the attached SelfView.
     */
    @Override
    public void run() {
        owner.syncCity();
    }
}
