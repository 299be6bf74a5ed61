/*
 * Drives the main activity under Robolectric against the stub server and checks what each casting
 * method stores in GuaSelection's static fields when the submit button opens ShowLiuYaoForm.
 * start() builds the activity, joins its start-up worker threads and then idles the main looper,
 * so every test begins after the update check, membership refresh and load count have settled.
 * pick() and idle() flush looper work after each UI change. submitToChart() reads the chart code
 * only after asserting that the chart screen was started. The version and load-count tests inspect
 * the dialogs and shared preferences that those start-up workers leave behind.
 */
package com.example.mls.mdsliuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.mls.mdsliuyao.hexagram.GuaSelection;
import com.example.mls.mdsliuyao.hexagram.ShowLiuYaoForm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The main screen: each cast method opens the chart with its code; the start-up update check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  /**
   * Kept so the version test can change what the stub server reports and restore it afterwards.
   */
  StubServer server;

  /**
   * Runs before each test, so storage is mounted with the app folders made and mds.baseUrl points
   * at the running stub server.
   */
  @Before
  public void setUp() {
    server = TestSupport.server();
  }

  /**
   * Runs every task queued on the main looper; Robolectric holds posted work until asked, so
   * callbacks from clicks, spinners and worker Handlers need this call.
   */
  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts the main screen and waits for its start-up workers (update check, membership). */
  static MainActivity start() throws Exception {
    // setup() takes the activity through create, start and resume, which is when its start-up
    // workers get launched.
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Workers are found by type among all threads alive at this moment, and each one is joined for
    // up to 15 s.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t instanceof UpdateCheckThread || t instanceof MemberRefreshThread || t instanceof LoadCountThread) t.join(15000);
    }
    // A second snapshot catches any LoadCountThread started while the first loop was joining,
    // which the first snapshot could not contain.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t instanceof LoadCountThread) t.join(15000);
    }
    // Lets the Handler messages the workers posted, such as a version dialog, run before the test
    // goes on.
    idle();
    return a;
  }

  /**
   * The spinner's selection callback only takes effect once the looper runs, hence the idle call.
   */
  static void pick(MainActivity a, int spinnerId, int position) {
    ((Spinner) a.findViewById(spinnerId)).setSelection(position);
    idle();
  }

  /** Taps 排盘 and returns the code of the chart it opens. */
  static String submitToChart(MainActivity a) {
    // Submission must set GuaSelection.input during the click itself, because the field is read
    // right after it with no looper run.
    a.findViewById(R.id.main_submit_btn).performClick();
    // Consumes the recorded start, so a later call sees only the next submission.
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(ShowLiuYaoForm.class.getName(), next.getComponent().getClassName());
    return GuaSelection.input;
  }

  @Test
  public void byHandOpensTheChartWithTheLinesBottomFirst() throws Exception {
    MainActivity a = start();
    ((EditText) a.findViewById(R.id.main_question_et)).setText("问财运");
    // Ticking this box is what later makes GuaSelection.reversed true.
    a.findViewById(R.id.main_reversed_cb).performClick();
    int[] lines = {R.id.main_line0_sp, R.id.main_line1_sp, R.id.main_line2_sp, R.id.main_line3_sp,
        R.id.main_line4_sp, R.id.main_line5_sp};
    // Each entry is a spinner position for one line, bottom line first; on their own these would
    // give 031221.
    int[] code = {0, 3, 1, 2, 2, 1};
    for (int i = 0; i < 6; i++) pick(a, lines[i], code[i]);
    pick(a, R.id.main_entry_sp, 1); // the coin-face spinners show the same lines and change them too
    // Face spinner 5 at position 3 rewrites the top line, so the expected code ends in 3 and
    // 031221 becomes 031223.
    pick(a, R.id.main_face5_sp, 3);

    assertEquals("031223", submitToChart(a));
    assertEquals("问财运", GuaSelection.question);
    assertEquals("", GuaSelection.note);
    assertTrue(GuaSelection.reversed);
    assertFalse(GuaSelection.isCollected);
    // Built without an intent, the chart still shows the question, so it reads the shared
    // GuaSelection state.
    ShowLiuYaoForm chart = Robolectric.buildActivity(ShowLiuYaoForm.class).setup().get();
    assertEquals("问财运", ((TextView) chart.findViewById(R.id.yao_qustion_for_tv)).getText().toString());
  }

  @Test
  public void byTimeUsesTheChosenDateAndHour() throws Exception {
    MainActivity a = start();
    pick(a, R.id.main_method_sp, 1);
    a.findViewById(R.id.main_date_btn).performClick();
    DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // The picker's month index is zero-based, so the 2 passed here is stored as month 3 in
    // GuaSelection.
    date.updateDate(2024, 2, 5);
    date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    a.findViewById(R.id.main_time_btn).performClick();
    TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
    time.updateTime(14, 30);
    time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();

    // 甲辰 year (辰 = 5), lunar 1/25, 未 hour (8): upper and lower 艮, moving line 3
    assertEquals("223221", submitToChart(a));
    assertEquals(2024, GuaSelection.year);
    assertEquals(3, GuaSelection.month);
    assertEquals(5, GuaSelection.day);
    assertEquals(14, GuaSelection.hour);
    assertEquals(30, GuaSelection.minute);

    // 另选起卦时间 2024-02-10 (甲辰 1/1), 加数 3: the 时辰 label and spinner show one hour, whichever sets it
    a.findViewById(R.id.main_extra_cb).performClick();
    a.findViewById(R.id.main_add_yes_rb).performClick();
    pick(a, R.id.main_add_sp, 3);
    a.findViewById(R.id.main_cast_date_btn).performClick();
    DatePickerDialog castDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
    castDate.updateDate(2024, 1, 10);
    castDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    a.findViewById(R.id.main_cast_hour_btn).performClick();
    // Item 6 of the hour dialog is the same entry as spinner position 6, which is labelled 午时.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
    idle();
    TextView hourLabel = a.findViewById(R.id.main_hour_tv);
    Spinner hourSpinner = a.findViewById(R.id.main_hour_sp);
    assertEquals("午时", hourLabel.getText().toString());
    assertEquals(6, hourSpinner.getSelectedItemPosition());
    assertEquals("111132", submitToChart(a)); // 泽天夬 → 雷天大壮
    // Moving the spinner back to 0 must update the label as well, and the new code differs only in
    // its second character.
    pick(a, R.id.main_hour_sp, 0);
    assertEquals("子时", hourLabel.getText().toString());
    assertEquals(0, hourSpinner.getSelectedItemPosition());
    assertEquals("121132", submitToChart(a)); // 泽火革 → 雷火丰
  }

  @Test
  public void byNumberInBothVariants() throws Exception {
    MainActivity a = start();
    // Position 2 is the by-number method; the same three digits give a different code once the
    // second variant's radio button is chosen.
    pick(a, R.id.main_method_sp, 2);
    ((EditText) a.findViewById(R.id.main_number_et)).setText("123");
    assertEquals("211113", submitToChart(a));
    a.findViewById(R.id.main_two_rb).performClick();
    assertEquals("110111", submitToChart(a));
  }

  @Test
  public void numberWithTooFewDigitsIsRefused() throws Exception {
    MainActivity a = start();
    pick(a, R.id.main_method_sp, 2);
    ((EditText) a.findViewById(R.id.main_number_et)).setText("12");
    a.findViewById(R.id.main_submit_btn).performClick();
    // Nothing is started, so the refusal happens before any navigation.
    assertNull(shadowOf(a).getNextStartedActivity());
    assertEquals("请输入三位数字", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void randomGivesOneMovingLine() throws Exception {
    MainActivity a = start();
    pick(a, R.id.main_method_sp, 3);
    String code = submitToChart(a);
    // Stripping every 1 and 2 must leave exactly one character, which means exactly one of the six
    // is a 0 or a 3.
    assertTrue(code, code.matches("[0-3]{6}"));
    assertEquals(code, 1, code.replaceAll("[12]", "").length());
  }

  @Test
  public void menuAndSelfPageOpen() throws Exception {
    MainActivity a = start();
    a.findViewById(R.id.main_menu_tv).performClick();
    // Each started intent is consumed as it is read, so the second assertion sees only the
    // self-page start.
    assertEquals(MainPopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    a.findViewById(R.id.main_self_tv).performClick();
    assertEquals(SelfOpForm.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void newerVersionMustBeTakenSameVersionIsQuiet() throws Exception {
    try {
      // With the server reporting version 2, the start-up check shows the update dialog, and
      // refusing it with the negative button finishes the activity.
      server.setVersionCode(2);
      MainActivity a = start();
      AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
      assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      idle();
      assertTrue(a.isFinishing());
    } finally {
      // Restored in finally so a failed assertion does not leave later tests seeing the newer
      // version.
      server.setVersionCode(1);
    }
    // Clears the recorded dialogs so the null check below sees only what the second start shows.
    ShadowAlertDialog.reset();
    MainActivity b = start();
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertFalse(b.isFinishing());
  }

  @Test
  public void eachStartCountsATrialLoad() throws Exception {
    // Each start runs a LoadCountThread that start() joins, and Robolectric gives each test fresh
    // preferences, so two starts leave the authapp counter at exactly 2.
    start();
    start();
    assertEquals(2, org.robolectric.RuntimeEnvironment.getApplication()
        .getSharedPreferences("authapp", 0).getInt("_loadCount", 0));
  }
}
