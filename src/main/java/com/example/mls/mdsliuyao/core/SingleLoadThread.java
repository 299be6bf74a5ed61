package com.example.mls.mdsliuyao.core;

class SingleLoadThread extends Thread{

    final BaseActivity owner;
    final String u;
    SingleLoadThread( BaseActivity b  , String url){
        owner=b;
        u=url;
    }


    @Override
    public void run() {

        owner.fetchSingle(u);


    }
}
