/*
 * Runs refreshMembership off the UI thread, and that call then starts LoadCountThread, so the load
 * is counted after the refresh.
 */
package com.example.mls.mdsliuyao;

class MemberRefreshThread extends  Thread {
    final MainActivity activity;
    MemberRefreshThread(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void run(){
        activity.refreshMembership();
    }
}
