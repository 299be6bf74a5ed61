package com.example.mls.mdsliuyao.core;

class DataLoadThread extends Thread{

    final BaseActivity owner;
    final String u;
    final String p;
    DataLoadThread( BaseActivity b ,String url,String pms ){
        owner=b;
        u=url;
        p=pms;
    }


    @Override
    public void run() {

        owner.fetchData(u,p);


    }
}
