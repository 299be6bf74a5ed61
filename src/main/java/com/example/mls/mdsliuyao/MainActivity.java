package com.example.mls.mdsliuyao;

import android.app.Activity;
import android.os.Bundle;

/** The main casting screen (排盘). */
public class MainActivity extends Activity {

  @Override
  protected void onCreate(Bundle b) {
    super.onCreate(b);
    setContentView(R.layout.activity_main);
  }
}
