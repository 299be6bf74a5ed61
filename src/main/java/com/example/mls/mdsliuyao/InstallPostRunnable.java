/*
 * Posted to ApkDownloader's handler after a successful download; it cancels the progress dialog,
 * then opens the installer for path.
 */
package com.example.mls.mdsliuyao;

class InstallPostRunnable implements Runnable {
    final ApkDownloader owner;
    final String path;

    InstallPostRunnable(ApkDownloader owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        owner.progressDialog.cancel();
        owner.installFromPath(path);
    }
}
