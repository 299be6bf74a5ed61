/*
 * Runs BaseActivity.downloadData on its own thread, with the URL and save path fixed at
 * construction, so the call leaves the thread that starts it.
 */
package com.example.mls.mdsliuyao.core;

class FileDownloadThread extends Thread{

    final BaseActivity owner;
    final String url;
    final String savePath;
    FileDownloadThread(BaseActivity owner ,String url,String savePath){
        this.owner=owner;
        this.url=url;
        this.savePath=savePath;
    }


    @Override
    public void run() {

        owner.downloadData(url,savePath);
    }
}
