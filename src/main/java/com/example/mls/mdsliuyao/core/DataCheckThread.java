package com.example.mls.mdsliuyao.core;

class DataCheckThread extends Thread{

    final BaseActivity owner;
    final String u;
    final String p;
    DataCheckThread(BaseActivity b ,String url,String pms){
        owner=b;
        u=url;
        p=pms;
    }


    @Override
    public void run() {

        owner.checkData(u,p);
    }
}
