package com.example.mls.mdsliuyao;

/**
 * Runs MainActivity.countLoad on this new thread, not the UI thread.
 */
class LoadCountThread extends Thread {
  final MainActivity activity;

  LoadCountThread(MainActivity act) {

    activity = act;
  }

  @Override
  public void run() {
    activity.countLoad();
  }
}
