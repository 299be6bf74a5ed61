package com.example.mls.mdsliuyao;

/**
 * Runs MainActivity.runCheckTask on this new thread, not the UI thread.
 */
class MainCThread extends Thread {
  final MainActivity activity;

  MainCThread(MainActivity act) {

    activity = act;
  }

  @Override
  public void run() {
    activity.runCheckTask();
  }
}
