/*
 * Update callback for MainActivity: declining the update closes the activity, and a failed
 * download posts message 1008 to its messageHandler.
 */
package com.example.mls.mdsliuyao;

class MainDialogCallback implements AppUpdater.UpdateCallback {

  final MainActivity activity;

  MainDialogCallback(MainActivity act) {
    activity = act;
  }

  @Override
  public void onUpdateDeclined() {
    activity.finish();
  }

  @Override
  public void onDownloadFailed() {
    activity.messageHandler.sendEmptyMessage(1008);
  }
}
