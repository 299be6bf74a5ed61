/*
 * Worker thread that runs one BaseActivity.fetchSingle call for a URL, then ends.
 */
package com.example.mls.mdsliuyao.core;

class SingleLoadThread extends Thread{

    final BaseActivity owner;
    final String url;
    SingleLoadThread( BaseActivity owner  , String url){
        this.owner=owner;
        this.url=url;
    }


    @Override
    public void run() {

        owner.fetchSingle(url);


    }
}
