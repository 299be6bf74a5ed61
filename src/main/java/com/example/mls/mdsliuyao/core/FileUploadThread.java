/*
 * Runs BaseActivity.uploadData on a separate thread, with the URL and local file path fixed when
 * the thread is built.
 */
package com.example.mls.mdsliuyao.core;

class FileUploadThread extends Thread{

    final BaseActivity owner;
    final String url;
    final String filePath;
    FileUploadThread(BaseActivity owner ,String url, String filePath ){
        this.owner=owner;
        this.url=url;
        this.filePath=filePath;
    }


    @Override
    public void run() {

        owner.uploadData(url,filePath);


    }
}
