/*
 * Runs prepareApp off the UI thread. On success it waits 400 ms and opens MainActivity; on failure
 * it does nothing further.
 */
package com.example.mls.mdsliuyao;

class WelcomeLoadThread extends Thread {

  final Welcome welcome;

  WelcomeLoadThread(Welcome activity) {
    welcome = activity;
  }

  @Override
  public void run() {

    boolean ready = welcome.prepareApp();

    if (ready) {

      try {
        // An interrupted sleep is only printed, and MainActivity is still opened.
        Thread.sleep(400);
      } catch (Exception e) {
        e.printStackTrace();
      }

      welcome.startMainActivity();
    }

  }
}
