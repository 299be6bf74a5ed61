package com.example.mls.mdsliuyao;

class RefreshThread extends  Thread {
    final MainActivity activity;
    RefreshThread(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void run(){
        activity.refreshData();
    }
}
