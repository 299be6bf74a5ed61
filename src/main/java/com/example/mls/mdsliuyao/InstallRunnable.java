/*
 * Posted after AppUpdater's download succeeds; it cancels the progress dialog and opens the
 * installer.
 */
package com.example.mls.mdsliuyao;

class InstallRunnable implements Runnable {
    final AppUpdater owner;

    InstallRunnable(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.cancel();
        owner.installDownloadedApk();
    }
}
