package com.example.mls.mdsliuyao;

/**
 * Runs MainActivity.checkForUpdate on this new thread, not the UI thread.
 */
class UpdateCheckThread extends Thread {
  final MainActivity activity;

  UpdateCheckThread(MainActivity act) {

    activity = act;
  }

  @Override
  public void run() {
    activity.checkForUpdate();
  }
}
