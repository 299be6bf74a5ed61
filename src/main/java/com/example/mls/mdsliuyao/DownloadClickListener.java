/*
 * On the update dialog's positive button, builds a new spinner progress dialog on the owner and
 * starts downloading the stored url.
 */
package com.example.mls.mdsliuyao;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final AppUpdater owner;

    DownloadClickListener(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.progressDialog = new ProgressDialog(owner.activity);
        owner.progressDialog.setTitle("下载新版本");
        owner.progressDialog.setMessage("正在下载，请稍后...");
        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // progressDialog is assigned first because startDownload calls show on it.
        owner.startDownload(owner.url);
    }
}
