/*
 * Shows the about screen. onCreate gives the back image and the download text listener objects
 * that hold this activity. The download path is split into showDownloadDialog, which asks for
 * confirmation, and downloadBzApp, which starts the transfer. Both are package-private, so
 * listener classes in this package can call them.
 */
package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mls.mdsliuyao.core.ApiUrls;
import com.example.mls.mdsliuyao.core.StoragePaths;

/**
 * 关于本软件
 */
public class About extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        //返回功能
        ImageView back = findViewById(R.id.about_title_back_iv);
        //点击返回监听
        back.setOnClickListener(new AboutFinishListener(this));

        TextView downloadBzppTv = findViewById(R.id.download_bzpp_tv);

        //下载APK监听
        downloadBzppTv.setOnClickListener(new AboutDownloadClickListener(this));
    }


    /**
     * Cancel passes no listener, so it only closes the dialog; only the confirm button reaches
     * AboutDownloadConfirmListener.
     */
    void showDownloadDialog(){
        AlertDialog.Builder downloadDialog =
                new AlertDialog.Builder(this);
        downloadDialog.setTitle("下载提示");
        downloadDialog.setMessage("下载 '八字排盘宝'吗？");
        downloadDialog.setPositiveButton("确定",new AboutDownloadConfirmListener(this));
        downloadDialog.setNegativeButton("取消",null);
        downloadDialog.show();
    }

    /**
     * Each call builds a fresh ApiUrls, given this activity as context, and a fresh StoragePaths.
     * It then passes the APK URL and the target path, in that order, to
     * ApkDownloader.downloadAndInstall.
     */
    void downloadBzApp()
    {
        ApiUrls urls = new ApiUrls(this);
        StoragePaths paths = new StoragePaths();
        ApkDownloader downloader = new ApkDownloader(this);
        downloader.downloadAndInstall(urls.getApkUrl(), paths.bzApkPath());
    }
}
