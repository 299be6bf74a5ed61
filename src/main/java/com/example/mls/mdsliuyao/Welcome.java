/*
 * Start-up screen that makes sure the storage and phone-state permissions are granted, then runs
 * checks on a worker thread and opens MainActivity. Denied permissions are collected, explained in
 * a dialog and requested with code 321. If they are still denied, the user is sent to the app
 * settings screen with code 123, and either result triggers a re-check. WelcomeLoadThread calls
 * prepareApp, which reports problems by posting codes to WelcomeHandler; the handler shows a toast
 * and, for fatal codes, finishes the activity.
 */
package com.example.mls.mdsliuyao;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.example.mls.mdsliuyao.core.DirectoryCopier;
import com.example.mls.mdsliuyao.core.StoragePaths;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Welcome extends Activity {
  StoragePaths storagePaths = new StoragePaths();
  WelcomeHandler handler = new WelcomeHandler(this);
  /**
   * Rebuilt by each permission scan; requestPermissions passes exactly this list to the system.
   */
  List<String> missingPermissions = new ArrayList<>();
  List<String> permissionLabels = new ArrayList<>();
  String missingMessage = "";
  private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
  /**
   * Holds only the denied dialog, so the result handlers can close it once every permission is
   * granted.
   */
  private AlertDialog permissionDialog;

  @Override
  protected void onCreate(Bundle b) {
    super.onCreate(b);
    setContentView(R.layout.activity_welcome);
    // Added in the same order as permissions, because the scans look up a label by the
    // permission's index; they must be added before checkPermissions runs.
    permissionLabels.add("存储权限");
    permissionLabels.add("手机权限");
    checkPermissions();
  }

  /**
   * Clears the previous results, then either asks the user or starts loading. For example, if only
   * READ_PHONE_STATE is denied, it is found at index 1, so missingMessage becomes the second label
   * plus a newline.
   */
  private void checkPermissions() {

    missingMessage = "";
    missingPermissions.clear();

    int index = 0;
    for (String permission : permissions) {

      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        missingPermissions.add(permission);
        missingMessage += permissionLabels.get(index) + "\n";
      }
      index++;
    }

    if (missingPermissions.size() > 0) showPermissionRationale();
    else startLoadingThread();
  }

  private void startLoadingThread() {
    WelcomeLoadThread loadThread = new WelcomeLoadThread(this);
    loadThread.start();
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = manager.getActiveNetworkInfo();
    return network != null && network.isAvailable();
  }

  public boolean isSdMounted() {
    return storagePaths.isSdMounted();
  }

  public boolean ensureLocalDirs() {
    return storagePaths.ensureDirs();
  }

  /**
   * Passes the database and backup directory paths to DirectoryCopier.copyIfMissing; the copy's
   * outcome is not checked and true is always returned.
   */
  public boolean backupLocalData() {

    new DirectoryCopier().copyIfMissing(storagePaths.dbDirPath(), storagePaths.backupDirPath());

    return true;
  }

  public boolean isAppReady() {
    return true;
  }

  // A missing network only shows a notice; the other checks stop the start-up.
  final boolean prepareApp() {
    boolean ready = false;

    if (!isNetworkAvailable()) {
      handler.sendEmptyMessage(1000);
    }

    // Checks run in order and stop at the first failure: SD card, then directories, then
    // readiness. Only when all pass is the backup made and true returned.
    if (!isSdMounted()) {
      handler.sendEmptyMessage(1001);
    } else if (!ensureLocalDirs()) {
      handler.sendEmptyMessage(1004);
    } else if (!isAppReady()) {
      handler.sendEmptyMessage(1005);
    } else {
      backupLocalData();
      ready = true;
    }

    return ready;
  }

  final void startMainActivity() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    // Finishing after startActivity removes this screen, so Back from MainActivity does not return
    // here.
    finish();
  }

  private void showPermissionRationale() {

    // Not cancelable, so the user must choose: request the permissions or finish the activity.
    AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle("设置权限")
        .setMessage("排盘宝需要常规权限:\n" + missingMessage + "以正常运行；\n" + "否则，您将可能无法正常使用")
        .setPositiveButton("立即开启", new WelcomePermissionGrantListener(this))
        .setNegativeButton("取消", new WelcomeCancelListener(this)).setCancelable(false);
    builder.show();
  }

  final void requestPermissions() {
    ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 321);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == 321) {

      // The result arrays are not read; permissions are queried again, which also rebuilds
      // missingMessage for the denied dialog.
      if (hasMissingPermissions())
        showPermissionDeniedDialog();
      else {
        if (permissionDialog != null && permissionDialog.isShowing())
          permissionDialog.dismiss();

        Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
        startLoadingThread();
      }

    }
  }

  private void showPermissionDeniedDialog() {

    permissionDialog = new AlertDialog.Builder(this)
        .setTitle("权限不可用")
        .setMessage("请在-应用设置-权限-中，设置:\n" + missingMessage)
        .setPositiveButton("立即开启", new WelcomeSettingsListener(this))
        .setNegativeButton("取消", new WelcomeDeniedCancelListener(this)).setCancelable(false)
        .show();
  }

  final void openAppSettings() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.fromParts("package", getPackageName(), null));
    // Code 123 is matched in onActivityResult, which re-checks the permissions when the user comes
    // back.
    startActivityForResult(intent, 123);
  }

  /**
   * Same scan as checkPermissions, but it returns whether anything is still missing instead of
   * acting on it.
   */
  private boolean hasMissingPermissions() {
    missingMessage = "";
    missingPermissions.clear();

    int index = 0;
    for (String permission : permissions) {

      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        missingPermissions.add(permission);
        missingMessage += permissionLabels.get(index) + "\n";
      }
      index++;
    }

    return missingPermissions.size() > 0;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 123) {

      if (hasMissingPermissions())
        showPermissionDeniedDialog();
      else {
        if (permissionDialog != null && permissionDialog.isShowing())
          permissionDialog.dismiss();

        Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
        startLoadingThread();
      }

    }
  }

  /**
   * Holds the activity through a WeakReference so queued messages don't keep a finished Welcome
   * alive. It is created with the activity, so messages posted from WelcomeLoadThread are handled
   * on the UI thread.
   */
  static class WelcomeHandler extends Handler {

    WeakReference<Welcome> activityRef;

    WelcomeHandler(Welcome activity) {
      activityRef = new WeakReference<Welcome>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

      Welcome act = activityRef.get();
      if (act == null) {
        Log.v("mds", "Activity WeakReference fail");
        return;
      }

      switch (msg.what) {

        case 1001:
          Toast.makeText(act, "SDcard没有加载", Toast.LENGTH_LONG).show();
          act.finish();
          break;

        case 1004:
          Toast.makeText(act, "本地数据加载错误", Toast.LENGTH_LONG).show();
          act.finish();
          break;

        // A missing network only warns and start-up continues, unlike 1001 and 1004, which finish
        // the activity.
        case 1000:
          Toast.makeText(act, "无网络连接", Toast.LENGTH_LONG).show();
          break;

        default:
          break;
      }
      super.handleMessage(msg);
    }
  }


}
