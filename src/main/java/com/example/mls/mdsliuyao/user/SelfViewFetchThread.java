package com.example.mls.mdsliuyao.user;

/**
 * The fetch leaves the caller's thread only through start(); a direct run() call blocks the
 * caller.
 */
class SelfViewFetchThread extends Thread {

    // Reference to the parent Activity
    final SelfView owner;

    /**
     * @param attached Reference to the parent Activity
     */
    SelfViewFetchThread(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Fetches the remote info of the parent Activity off the calling thread.
     */
    @Override
    public void run() {
        owner.fetchRemoteInfo();
    }
}
