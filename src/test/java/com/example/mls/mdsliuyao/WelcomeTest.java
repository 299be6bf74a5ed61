/*
 * Runs Welcome under Robolectric through its permission flow: the 设置权限 dialog, the system
 * permission request, and the result callback that Welcome handles. launch() plays the user's
 * grant and then polls for the next started activity. It returns null if nothing appears, which
 * the unmounted-storage test uses to show that nothing opens. With storage mounted, a grant
 * creates the app's three folders under external storage and opens MainActivity. A refusal keeps a
 * 权限不可用 dialog up until its negative button closes Welcome.
 */
package com.example.mls.mdsliuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start-up: Welcome asks for its permissions, prepares storage and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

  /**
   * The two permissions granted or denied in each test; the same array is passed to
   * onRequestPermissionsResult.
   */
  static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

  /** Grants the permissions from Welcome's dialog, as the user does, and waits for the next screen. */
  static Intent launch(Welcome welcome) throws Exception {
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals("设置权限", shadowOf(dialog).getTitle().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Robolectric records a permission request as a started activity with this action, which shows
    // that Welcome asked the system.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(welcome).getNextStartedActivity().getAction());
    // The grant is made in the shadow application first so later permission checks pass; then the
    // result callback is delivered directly, as the system would deliver it.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    welcome.onRequestPermissionsResult(321, PERMISSIONS,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    // Polls up to 100 times at 50 ms, about 5 s in all, running the looper each time so posted
    // work can start the next screen.
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(welcome).getNextStartedActivity();
      if (next != null) return next;
      Thread.sleep(50);
    }
    return null;
  }

  @Test
  public void grantedPermissionsPrepareStorageAndOpenMainScreen() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();

    Intent next = launch(welcome);

    assertNotNull(next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
    File sd = Environment.getExternalStorageDirectory();
    assertTrue(new File(sd, "mds_liuyao/dbs").isDirectory());
    assertTrue(new File(sd, "mds_liuyao/temp").isDirectory());
    assertTrue(new File(sd, "mds_liuyao/dbs_bak").isDirectory());
    assertTrue(welcome.isFinishing());
    TestSupport.server(); // the main screen's version check goes to the stand-in
    // Building MainActivity from Welcome's own intent checks that this intent is enough to start
    // it.
    Robolectric.buildActivity(MainActivity.class, next).setup();
  }

  @Test
  public void refusedPermissionKeepsDialogAndNeverOpensMainScreen() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Consumes the permission-request intent so the later null check sees only starts made after
    // the denial.
    shadowOf(welcome).getNextStartedActivity();

    welcome.onRequestPermissionsResult(321, PERMISSIONS,
        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    shadowOf(Looper.getMainLooper()).idle();

    AlertDialog denied = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals("权限不可用", shadowOf(denied).getTitle().toString());
    assertTrue(denied.isShowing());
    assertNull(shadowOf(welcome).getNextStartedActivity());
    denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(welcome.isFinishing());
  }

  @Test
  public void unmountedStorageClosesWelcome() throws Exception {
    // With storage unmounted, even a granted permission leads to the SDcard toast and a closing
    // Welcome, and no other screen starts.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
    Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();

    assertNull(launch(welcome));
    assertEquals("SDcard没有加载", ShadowToast.getTextOfLatestToast());
    assertTrue(welcome.isFinishing());
  }
}
