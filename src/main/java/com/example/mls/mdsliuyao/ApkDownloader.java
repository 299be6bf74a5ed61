/*
 * Downloads an APK to a caller-chosen path and then opens the system installer on it.
 * downloadAndInstall shows a spinner dialog and starts a DownloadWorker thread. On success the
 * worker calls scheduleInstall, which posts an InstallPostRunnable so the dialog is cancelled and
 * installFromPath runs on the handler's thread. On failure the worker only dismisses the dialog.
 */
package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

public class ApkDownloader {
    public ProgressDialog progressDialog;
    /**
     * Bound to the Looper of the thread that constructs this object, so installs posted through it
     * run on that thread; constructing it on a thread without a Looper throws.
     */
    private Handler handler = new Handler();
    private Activity activity;

    private int pendingVersion = -1;
    private String urlCache = "";
    private String nameCache = "";

    ApkDownloader(Activity activity) {
        this.activity = activity;
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void downloadAndInstall(final String url, final String targetPath) {
        Log.v("downFile", url);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("下载八字排盘宝");
        progressDialog.setMessage("正在下载，请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        new DownloadWorker(this, url, targetPath).start();
    }

    void scheduleInstall(final String targetPath) {
        handler.post(new InstallPostRunnable(this, targetPath));
    }

    final void installFromPath(String targetPath) {
        openApkInstaller(new File(targetPath));
    }

    public void openApkInstaller(File apkFile)
    {
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            //provider authorities
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Newer platforms need a content URI from FileProvider, and the read grant lets the
            // installer open it; getUriForFile throws if apkFile lies outside the provider's
            // configured paths.
            Uri apkUri = FileProvider.getUriForFile(activity,
                    "com.example.mls.mdsliuyao.FileProvider", apkFile);
            install.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
        }else{
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            install.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }

        activity.startActivity(install);
    }

}
