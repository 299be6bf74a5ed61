package com.example.mls.mdsliuyao;

/**
 * Runs MainActivity.runLoadTask on this new thread, not the UI thread.
 */
class MainXThread extends Thread {
  final MainActivity activity;

  MainXThread(MainActivity act) {

    activity = act;
  }

  @Override
  public void run() {
    activity.runLoadTask();
  }
}
