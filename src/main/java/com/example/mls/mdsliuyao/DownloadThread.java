package com.example.mls.mdsliuyao;

import com.example.mls.mdsliuyao.core.FileUtil;
import com.example.mls.mdsliuyao.core.StoragePaths;

class DownloadThread extends Thread {
    final AppUpdater owner;
    final String url1;

    DownloadThread(AppUpdater owner, String url) {
        this.owner = owner;
        this.url1 = url;
    }

    @Override
    public void run() {
        StoragePaths path = new StoragePaths();
        FileUtil fu = new FileUtil();
        if(fu.downloadFile(url1, path.paipanApkPath())){
            owner.onDownloadComplete();
        }
        else{
            owner.onDownloadFailed();
        }
    }
}
