/*
 * Runs the app from its first screen under Robolectric with native graphics. Welcome's started
 * intent is used to build MainActivity, which is then laid out at a fixed 1080 by 1920 size and
 * drawn into a bitmap. The bitmap is written as a PNG, and the view tree is walked depth-first to
 * print the texts it shows.
 */
package com.example.mls.mdsliuyao;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The README's start command (not part of the test run: its name does not end in Test). Starts the server
 * stand-in, launches Welcome as a user does, follows it to the main screen, writes start/main.png in the build directory
 * and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

  @Test
  public void start() throws Exception {
    TestSupport.server();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Welcome runs through the full create, start and resume cycle before WelcomeTest.launch reads
    // the intent that it started.
    Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
    Intent main = WelcomeTest.launch(welcome);
    assertNotNull("Welcome did not open the main screen", main);
    Activity screen = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
    // The condition never holds, so this call lasts as long as waitUntil keeps polling. That gives
    // the screen time to finish its work before it is drawn, and the result is ignored.
    TestSupport.waitUntil(() -> false);

    View root = screen.getWindow().getDecorView();
    // Under Robolectric the views get no real size of their own, so an exact measure and layout
    // are forced here. Without them the drawing could come out empty.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // Reads the build.dir system property, falling back to a relative "target" folder. mkdirs on
    // the next line creates the start folder, because FileOutputStream fails when the parent
    // folder is missing.
    File out = new File(System.getProperty("build.dir", "target"), "start/main.png");
    out.getParentFile().mkdirs();
    try (FileOutputStream stream = new FileOutputStream(out)) {
      // For PNG the quality value of 100 is ignored, since the format is lossless.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("Screenshot: " + out.getAbsolutePath());
    System.out.println("Texts on " + screen.getClass().getSimpleName() + ":");
    printTexts(root);
  }

  private static void printTexts(View view) {
    // A view that is not VISIBLE is skipped along with its whole subtree, because the method
    // returns before it recurses into children.
    if (view.getVisibility() != View.VISIBLE) return;
    // Any TextView subclass counts here, such as buttons and edit fields, and whitespace-only text
    // is not printed.
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
    }
  }
}
