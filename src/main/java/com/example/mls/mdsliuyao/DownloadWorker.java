/*
 * Background thread that downloads url to savePath for ApkDownloader, then schedules the install
 * on success or dismisses the progress dialog on failure.
 */
package com.example.mls.mdsliuyao;

import com.example.mls.mdsliuyao.core.FileUtil;

class DownloadWorker extends Thread {
    final ApkDownloader owner;
    final String url;
    final String savePath;

    DownloadWorker(ApkDownloader owner, String url, String savePath) {
        this.owner = owner;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        FileUtil fileUtil = new FileUtil();
        if (fileUtil.downloadFile(url, savePath)) {
            owner.scheduleInstall(savePath);
        } else {
            // This is the only sign of failure the caller gets.
            owner.dismissProgress();
        }
    }
}
