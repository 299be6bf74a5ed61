/*
 * Checks a server for a newer build of this app, asks the user whether to update, downloads the
 * APK and opens the installer. hasUpdate fetches the primary version URL and uses
 * hasUpdateFromFallback only when that fetch returns null. Both parse the same JSON into the
 * latest-version fields and url, which showUpdateDialog and DownloadClickListener then read.
 * DownloadThread reports back through onDownloadComplete, which posts the install to the handler,
 * or through onDownloadFailed. Declines and failures reach the optional callback.
 */
package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.StoragePaths;

import java.io.File;

import org.json.JSONObject;

public class AppUpdater {
    private Handler handler = new Handler();

    /**
     * Stays -1 until a check parses a response; promptUpdate shows these fields, so it is meant to
     * follow a check that returned true.
     */
    private int latestVersionCode = -1;
    private String latestVersionName = "";
    private String latestVersionFeatures = "";

    String url = "";
    public ProgressDialog progressDialog;
    /**
     * May stay null, in which case declines and download failures are reported to no one.
     */
    UpdateCallback callback = null;
    Activity activity;

    AppUpdater(Activity activity){
        this.activity = activity;
    }
    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public  void promptUpdate(){
        showUpdateDialog();
    }

    /**
     * Returns true only when the server's version_code is strictly greater than the installed one:
     * server 12 against installed 11 gives true, 11 against 11 gives false. Only a null response
     * switches to the fallback; a response that fails to parse returns false without trying it.
     */
    public boolean hasUpdate(){
        ApiUrls api = new ApiUrls(activity);
        String response = api.fetchUrlWithRetry(api.getQueryVersionUrl());
        if(response == null){
            return hasUpdateFromFallback();
        }
        else {
            try {
                JSONObject json = new JSONObject(response);
                // A non-JSON body or a missing key throws and is caught below, but fields assigned
                // before the throw keep their new values.
                latestVersionCode = json.getInt("version_code");
                latestVersionName = json.getString("version_name");
                url = json.getString("version_url");
                latestVersionFeatures = json.getString("version_features");
                Log.v("test", "update " + latestVersionCode + " " + latestVersionName + " " + latestVersionFeatures);
                Log.v("test", "app url " +url);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            int versionCode = getVersionCode(activity);
            if (latestVersionCode > versionCode) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Same parse and comparison as hasUpdate, against the app version URL for the given key; here
     * a null response simply means no update.
     */
    public boolean hasUpdateFromFallback(){
        Log.v("test", "update agin1 " );
        ApiUrls api = new ApiUrls(activity);
         String response = api.fetchUrlWithRetry(api.getAppVersionUrl("ly_pp"));
        if(response == null){
            return false;
        }
        else{
            try {
                JSONObject json = new JSONObject(response);
                latestVersionCode = json.getInt("version_code");
                latestVersionName = json.getString("version_name");
                url = json.getString("version_url");
                latestVersionFeatures = json.getString("version_features");
                Log.v("test", "update agin " + latestVersionCode + " " + latestVersionName + " " + latestVersionFeatures);
            }
            catch(Exception ex){
                ex.printStackTrace();
                return false;
            }
            int versionCode = getVersionCode(activity);
            if(latestVersionCode > versionCode){
                return true;
            }
            else{
                return false;
            }
        }

  }

    /**
     * getVersionName returns null on failure, which StringBuffer appends as the text null.
     */
    private void showUpdateDialog(){
        String versionName = getVersionName(activity);
        StringBuffer sb = new StringBuffer();
        sb.append("当前版本:").append(versionName);
        sb.append("\n发现新版本:").append(latestVersionName);
        sb.append("\n新增:\n").append(latestVersionFeatures);
        sb.append("\n是否更新?\n");

        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(sb.toString())
                .setPositiveButton("下载更新", new DownloadClickListener(this))
                .setNegativeButton("暂不更新", new DeclineListener(this))
                .create();

        // Only outside touches are blocked; the back key can still cancel the dialog, and then
        // neither listener runs and the callback is not told.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    final void onDeclined() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if(callback != null){
            callback.onUpdateDeclined();
        }
    }

    /**
     * Invoked from DownloadThread.run, so the callback fires on that worker thread, not the UI
     * thread.
     */
    final void onDownloadFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if(callback != null){
            callback.onDownloadFailed();
        }
    }

    /**
     * progressDialog must already be assigned, as DownloadClickListener does. The file always goes
     * to StoragePaths.paipanApkPath, the same path installDownloadedApk opens.
     */
    void startDownload(final String url) {
        Log.v("downFile", url);
        progressDialog.show();
        new DownloadThread(this, url).start();
    }

    /**
     * Runs on the download thread; posting moves the dialog cancel and the installer launch onto
     * the handler's thread.
     */
    final void onDownloadComplete() {
        handler.post(new InstallRunnable(this));
    }

    final void installDownloadedApk() {
        StoragePaths storagePaths = new StoragePaths();
        openApkInstaller(new File(storagePaths.paipanApkPath()));
    }

    public void openApkInstaller(File apkFile)
    {
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            //provider authorities
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(activity,
                    "com.example.mls.mdsliuyao.FileProvider", apkFile);
            install.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
        }else{
            // This branch adds NEW_TASK to any existing flags and passes a plain file URI, whereas
            // the branch above uses setFlags, which replaces all flags.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            install.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }

        activity.startActivity(install);
    }

    /**
     * Returns -1 if the package lookup fails, so any server version above -1 then counts as newer.
     */
    public int getVersionCode(Activity context)
    {
        int versionCode=-1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            return versionCode;
        }catch(Exception ex){
            ex.printStackTrace();
            return versionCode;
        }
    }

    public String getVersionName(Activity context)
    {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * onUpdateDeclined is called from the dialog button click, while onDownloadFailed is called
     * from the download thread.
     */
    public interface UpdateCallback{
        public void onUpdateDeclined();
        public void onDownloadFailed();
    }

}
