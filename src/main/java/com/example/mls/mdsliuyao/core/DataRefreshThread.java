package com.example.mls.mdsliuyao.core;

class DataRefreshThread extends Thread{

    final BaseActivity owner;
    final String u;
    final String p;
    DataRefreshThread(BaseActivity b ,String url, String pms ){
        owner=b;
        u=url;
        p=pms;
    }


    @Override
    public void run() {

        owner.refreshData(u,p);


    }
}
