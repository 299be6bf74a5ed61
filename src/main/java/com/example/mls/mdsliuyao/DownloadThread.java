/*
 * Background thread that downloads an APK to the fixed StoragePaths.paipanApkPath location and
 * reports success or failure to AppUpdater.
 */
package com.example.mls.mdsliuyao;

import com.example.mls.mdsliuyao.core.FileUtil;
import com.example.mls.mdsliuyao.core.StoragePaths;

class DownloadThread extends Thread {
    final AppUpdater owner;
    final String url;

    DownloadThread(AppUpdater owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        StoragePaths storagePaths = new StoragePaths();
        FileUtil fileUtil = new FileUtil();
        // Both outcome methods run on this thread; onDownloadComplete posts the install to the
        // owner's handler.
        if(fileUtil.downloadFile(url, storagePaths.paipanApkPath())){
            owner.onDownloadComplete();
        }
        else{
            owner.onDownloadFailed();
        }
    }
}
