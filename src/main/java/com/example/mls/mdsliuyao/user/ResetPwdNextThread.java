package com.example.mls.mdsliuyao.user;

/**
 * The work leaves the caller's thread only through start(); calling run() directly blocks the
 * caller.
 */
class ResetPwdNextThread extends Thread {

    // Reference to the parent Activity
    final ResetPwdNext owner;

    /**
     * @param attached Reference to the parent Activity
     */
    ResetPwdNextThread(ResetPwdNext attached) {
        this.owner = attached;
    }

    /**
     * Runs the code verification of the parent Activity off the calling thread.
     */
    @Override
    public void run() {
        owner.verifyCode();
    }
}
