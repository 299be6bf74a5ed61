/*
 * Worker thread that runs one BaseActivity.fetchData call with its URL and parameters, then ends.
 */
package com.example.mls.mdsliuyao.core;

class DataLoadThread extends Thread{

    final BaseActivity owner;
    final String url;
    final String params;
    DataLoadThread( BaseActivity owner ,String url,String params ){
        this.owner=owner;
        this.url=url;
        this.params=params;
    }


    @Override
    public void run() {

        owner.fetchData(url,params);


    }
}
