package com.example.mls.mdsliuyao.user;

/**
 * syncCity runs on this thread only when started through start(), not through run().
 */
class SelfViewCitySyncThread extends Thread {

    final SelfView owner;

    /**
     * Constructor for SelfViewCitySyncThread.
     *
     * @param attached the SelfView instance that this thread is attached to.
     */
    SelfViewCitySyncThread(SelfView attached) {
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
