/*
 * Tests the collection end to end: collecting from the chart's popup menu, the list screen, and
 * the move screen. The static GuaSelection fields hold the reading that the chart shows. Helpers
 * read the latest dialog, toast or popup from Robolectric shadows and run the main looper after a
 * confirmation, so each helper must follow the UI action that opens what it reads. Rows are either
 * collected through the chart or inserted straight into QuestionDatabase with a chosen save time;
 * the list shows them newest first, twenty to a page.
 */
package com.example.mls.mdsliuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mls.mdsliuyao.core.AuthManager;
import com.example.mls.mdsliuyao.core.QuestionDatabase;
import com.example.mls.mdsliuyao.core.StoragePaths;
import com.example.mls.mdsliuyao.hexagram.CollectionMove;
import com.example.mls.mdsliuyao.hexagram.GuaListActivity;
import com.example.mls.mdsliuyao.hexagram.GuaSelection;
import com.example.mls.mdsliuyao.hexagram.ShowLiuYaoForm;
import com.example.mls.mdsliuyao.user.AppState;
import com.example.mls.mdsliuyao.user.ULogin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The collection: collect from the chart, the list (search, rename, delete, open) and the move. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
  /**
   * Captured when the test object is built and restored in tearDown, because the date search test
   * changes the default zone.
   */
  TimeZone zone = TimeZone.getDefault();

  @Before
  public void setUp() {
    // Marks external storage as mounted before the storage folders are created for each test.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    new StoragePaths().ensureDirs();
    // Member state is refreshed at the start of every test; the refusal test also refreshes it
    // after counting loads.
    AuthManager.refreshMemberState(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    TimeZone.setDefault(zone);
  }

  /** A reading as the main screen hands it to the chart. */
  static void cast(String input) {
    GuaSelection.question = "起卦";
    GuaSelection.note = "";
    GuaSelection.input = input;
    GuaSelection.year = 2024; GuaSelection.month = 3; GuaSelection.day = 5;
    GuaSelection.hour = 10; GuaSelection.minute = 30;
    GuaSelection.reversed = false;
    GuaSelection.isCollected = false;
    GuaSelection.recordId = 0;
  }

  static void idle() {
    // Runs the main-looper tasks that are waiting, so work posted by a dialog button finishes
    // before the next assertion.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void confirm() {
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  static void pick(int item) {
    // Clicks the item at that index in the latest alert dialog's item list.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    idle();
  }

  /** Opens the chart menu and taps one of its rows. */
  static void menu(ShowLiuYaoForm chart, int row) {
    // The collection icon opens a popup. The row must be visible, because the menu shows collect
    // or edit depending on whether the reading is already collected.
    chart.findViewById(R.id.liuyao_show_form_title_collection_iv).performClick();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    View v = popup.getContentView().findViewById(row);
    assertEquals(View.VISIBLE, v.getVisibility());
    v.performClick();
  }

  /** Fills the question/note dialog and confirms it. */
  static void note(String question, String note) {
    // The latest dialog must be the question and note dialog that the menu tap has just opened.
    Dialog d = ShadowDialog.getLatestDialog();
    ((EditText) d.findViewById(R.id.note_input_ly_question_et)).setText(question);
    ((EditText) d.findViewById(R.id.note_input_ly_note_et)).setText(note);
    d.findViewById(R.id.note_input_ly_ok_tv).performClick();
  }

  static ShowLiuYaoForm collect(String input, String question, String note) {
    cast(input);
    return collect(question, note);
  }

  static ShowLiuYaoForm collect(String question, String note) {
    ShowLiuYaoForm chart = Robolectric.buildActivity(ShowLiuYaoForm.class).setup().get();
    menu(chart, R.id.pp_collect_btn_ll);
    note(question, note);
    // Two milliseconds pass before the next collect, so two readings get different save times and
    // their newest-first order is fixed.
    SystemClock.sleep(2); // the next reading is saved later
    return chart;
  }

  /** The rows the list shows (question and note | hexagram names), footer left out. */
  static List<String> rows(Activity a) {
    ListView list = (ListView) a.findViewById(R.id.yaolist_gualist_lv);
    List<String> rows = new ArrayList<>();
    if (list.getAdapter() == null) return rows;
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // The footer row has no question view, so the null check below leaves it out.
      View v = list.getAdapter().getView(i, null, list);
      TextView q = (TextView) v.findViewById(R.id.gua_list_item_questionfor_iv);
      if (q != null) {
        rows.add(q.getText() + "|" + ((TextView) v.findViewById(R.id.gua_list_item_guaname_iv)).getText());
      }
    }
    return rows;
  }

  @Test
  public void collectedReadingIsListedNewestFirstAndCountsAsCollected() {
    // Input 111111 shows only "乾为天", while 311111 adds the changed hexagram as "乾为天 --> 天风姤". The
    // later collect is listed first.
    collect("111111", "求财", "第一");
    ShowLiuYaoForm chart = collect("311111", "问婚姻", "第二卦");
    assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    assertTrue(GuaSelection.isCollected);
    menu(chart, R.id.pp_edit_btn_ll); // now the menu offers edit, no second collect
    assertEquals("问婚姻", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.note_input_ly_question_et)).getText().toString());

    menu(chart, R.id.pp_cut_copy_btn_ll);
    assertEquals("已经截屏保存在到/liuyao/文件夹下", ShadowToast.getTextOfLatestToast());
    assertEquals(1, new File(Environment.getExternalStorageDirectory(), "liuyao").list().length);
    // After the display height changes and the clock moves on, a second capture makes the liuyao
    // folder hold two files.
    shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(5000); // the window is now smaller than the display
    SystemClock.sleep(2);
    menu(chart, R.id.pp_cut_copy_btn_ll);
    assertEquals(2, new File(Environment.getExternalStorageDirectory(), "liuyao").list().length);

    GuaListActivity list = Robolectric.buildActivity(GuaListActivity.class).setup().get();
    assertEquals(Arrays.asList("问婚姻\n第二卦|乾为天 --> 天风姤", "求财\n第一|乾为天"), rows(list));
  }

  @Test
  public void membershipNeedingUpgradeRefusesTheCollect() {
    Activity ctx = Robolectric.buildActivity(Activity.class).get();
    // Counts 31 loads and then refreshes the state, which puts the membership into the state that
    // refuses a collect.
    for (int i = 0; i < 31; i++) AuthManager.countLoadIfMember(ctx);
    AuthManager.refreshMemberState(ctx);

    cast("111111");
    ShowLiuYaoForm chart = Robolectric.buildActivity(ShowLiuYaoForm.class).setup().get();
    menu(chart, R.id.pp_collect_btn_ll);

    AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("升级会员可使用此功能", shadowOf(refused).getMessage().toString());
    // The refusal must be the latest dialog of any kind, so the collect did not open the note
    // dialog as well.
    assertTrue(ShadowDialog.getLatestDialog() == refused); // no question/note dialog behind it
    assertTrue(rows(Robolectric.buildActivity(GuaListActivity.class).setup().get()).isEmpty());
  }

  /** A row saved earlier, at a chosen time (test data). */
  static void saveRow(String question, String savedAt) throws Exception {
    ContentValues cv = new ContentValues();
    // The question and the note are joined with "#". The list shows that mark as a line break,
    // which is what saved() expects.
    cv.put("question_for", question + "#备注");
    cv.put("question_input", "111111");
    cv.put("question_thisgua", "乾为天");
    // A changed-hexagram value of "static" leaves the list row with no "-->" part.
    cv.put("question_togua", "static");
    cv.put("question_yal_year", 2024);
    cv.put("question_yal_month", 3);
    cv.put("question_yal_day", 5);
    cv.put("question_hour", 10);
    cv.put("question_munite", 30);
    // The save time is parsed in the default time zone, so the search test sets that zone before
    // it saves any rows. The column names are kept exactly as the database uses them.
    cv.put("qustion_save_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(savedAt).getTime());
    QuestionDatabase db = new QuestionDatabase();
    db.insert(cv);
    db.close();
  }

  static String saved(String question) {
    return question + "\n备注|乾为天";
  }

  static void pickDate(Activity list, int field, int year, int month, int day) {
    list.findViewById(field).performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months count from zero, so March is passed as 2.
    picker.updateDate(year, month - 1, day);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  static void search(Activity list, String name) {
    ((EditText) list.findViewById(R.id.user_collection_query_name_et)).setText(name);
    list.findViewById(R.id.user_collection_query_go_tv).performClick();
  }

  @Test
  public void searchByNameAndByDateRangeOfTheLocalDay() throws Exception {
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    // The save times are local to Shanghai. The range from 3-5 to 3-5 covers the whole of that
    // local day, so it keeps 乙 at 07:30 and 问病 at 23:30 but not 甲 or 丙.
    saveRow("求财 甲", "2024-03-04 23:30");
    saveRow("求财 乙", "2024-03-05 07:30");
    saveRow("问病", "2024-03-05 23:30");
    saveRow("求财 丙", "2024-03-06 07:30");
    GuaListActivity list = Robolectric.buildActivity(GuaListActivity.class).setup().get();
    assertEquals(4, rows(list).size());

    list.findViewById(R.id.user_collection_query_note_tv).performClick();
    search(list, "求财");
    // A name search matches three rows, newest first, with no date range set.
    assertEquals(Arrays.asList(saved("求财 丙"), saved("求财 乙"), saved("求财 甲")), rows(list));

    pickDate(list, R.id.user_collection_query_start_t_tv, 2024, 3, 5);
    pickDate(list, R.id.user_collection_query_end_t_tv, 2024, 3, 5);
    assertEquals("2024年3月5日", ((TextView) list.findViewById(R.id.user_collection_query_end_t_tv)).getText().toString());
    search(list, "");
    assertEquals(Arrays.asList(saved("问病"), saved("求财 乙")), rows(list));
    search(list, "求财");
    assertEquals(Arrays.asList(saved("求财 乙")), rows(list));
    // No match leaves the list empty and shows a toast.
    search(list, "无此");
    assertTrue(rows(list).isEmpty());
    assertEquals("无符合条件的收藏案例", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void twentyAPageAndMoreLoadsTheNext() throws Exception {
    // Saves 21 rows, 问10 to 问30, on days 10 to 30 of March. The first page holds 问30 down to 问11,
    // with the footer at position 20.
    for (int i = 10; i < 31; i++) saveRow("问" + i, "2024-03-" + i + " 10:00");
    GuaListActivity list = Robolectric.buildActivity(GuaListActivity.class).setup().get();
    ListView lv = (ListView) list.findViewById(R.id.yaolist_gualist_lv);
    assertEquals(20, rows(list).size());
    assertEquals(saved("问30"), rows(list).get(0));
    View footer = lv.getAdapter().getView(20, null, lv);
    assertEquals("更多", ((TextView) footer.findViewById(R.id.list_more_note_tv)).getText().toString());
    lv.performItemClick(footer, 20, 20);
    assertEquals(21, rows(list).size());
    // The second page holds only 问10, so it takes position 20 and no footer follows it.
    assertEquals(saved("问10"), rows(list).get(20));
    assertEquals(21, lv.getAdapter().getCount()); // no footer after the last page

    // The new row with 求财 is the newest. The old footer view is tapped again after the filter is
    // cleared; 21 问 rows plus 求财 make 22 distinct rows, so no row shows up twice.
    saveRow("求财", "2024-03-31 10:00");
    list.findViewById(R.id.user_collection_query_note_tv).performClick();
    search(list, "问");
    list.findViewById(R.id.user_collection_query_note_tv).performClick();
    list.findViewById(R.id.user_collection_query_note_tv).performClick(); // reopened: the filter is cleared
    lv.performItemClick(footer, 20, 20);
    assertEquals(22, new java.util.HashSet<>(rows(list)).size()); // every row once
  }

  static void longPress(Activity list, int position) {
    ListView lv = (ListView) list.findViewById(R.id.yaolist_gualist_lv);
    // Calls the long-click listener directly, passing the position as both its position and its
    // id.
    lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(position, null, lv), position, position);
  }

  @Test
  public void renameAndDeleteByLongPress() throws Exception {
    saveRow("求财", "2024-03-04 23:30");
    saveRow("问病", "2024-03-05 23:30");
    GuaListActivity list = Robolectric.buildActivity(GuaListActivity.class).setup().get();

    // Position 1 is the older row, 求财. The edit dialog is prefilled with the question alone,
    // without the note.
    longPress(list, 1);
    pick(0); // 修改
    assertEquals("求财", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.note_input_ly_question_et)).getText().toString());
    note("求官", "改过");
    // The renamed row stays at position 1 with its new question and note.
    assertEquals(Arrays.asList(saved("问病"), "求官\n改过|乾为天"), rows(list));

    longPress(list, 0);
    pick(1); // 删除
    // The delete confirmation names the question of the row that was pressed.
    assertEquals("确定删除卦：问病", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    confirm();
    assertEquals(Arrays.asList("求官\n改过|乾为天"), rows(list));
    // both changes are in the database
    assertEquals(rows(list), rows(Robolectric.buildActivity(GuaListActivity.class).setup().get()));
  }

  static ShowLiuYaoForm open(GuaListActivity list, int position) {
    ListView lv = (ListView) list.findViewById(R.id.yaolist_gualist_lv);
    lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    Intent next = shadowOf(list).getNextStartedActivity();
    assertEquals(ShowLiuYaoForm.class.getName(), next.getComponent().getClassName());
    // The chart is built from the list's own intent, not from GuaSelection.
    return Robolectric.buildActivity(ShowLiuYaoForm.class, next).setup().get();
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void openFromListShowsTheSavedReadingAndItsEditsAndDeleteComeBack() {
    cast("311111");
    GuaSelection.reversed = true; // saved as a negative day
    collect("问婚姻", "第二卦");
    collect("111111", "求财", "第一");
    // The reading changes after both collects, so the chart opened below must show the saved row
    // and not this reading.
    cast("222222"); // the main screen now holds another reading
    ActivityController<GuaListActivity> c = Robolectric.buildActivity(GuaListActivity.class).setup();
    GuaListActivity list = c.get();

    ShowLiuYaoForm chart = open(list, 1);
    assertEquals("问婚姻", text(chart, R.id.yao_qustion_for_tv));
    assertEquals("第二卦", text(chart, R.id.yao_qustion_for_note_tv));
    assertTrue(text(chart, R.id.liuyao_thisguaname_tv).contains("乾为天"));
    assertTrue(text(chart, R.id.liuyao_toguaname_tv).contains("天风姤"));
    assertTrue(GuaSelection.reversed);
    assertEquals(5, GuaSelection.day);
    menu(chart, R.id.pp_edit_btn_ll);
    note("问婚期", "改期");
    // Pausing and resuming the list makes it reload, which shows the edit made in the chart.
    c.pause().resume();
    assertEquals(Arrays.asList("求财\n第一|乾为天", "问婚期\n改期|乾为天 --> 天风姤"), rows(list));

    chart = open(list, 0);
    // Deleting from the chart's menu closes the chart. The two resumes that follow must leave only
    // the edited row.
    menu(chart, R.id.pp_delete_btn_ll);
    confirm();
    assertTrue(chart.isFinishing());
    c.pause().resume();
    c.pause().resume(); // a later visit changes no other row
    assertEquals(Arrays.asList("问婚期\n改期|乾为天 --> 天风姤"), rows(list));
    assertEquals(rows(list), rows(Robolectric.buildActivity(GuaListActivity.class).setup().get()));
  }

  static void waitToast(String text) {
    // Waits for the toast first, then asserts it, so a timeout fails with the expected text shown
    // next to the actual one.
    TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(text, ShadowToast.getTextOfLatestToast());
  }

  static CollectionMove move(boolean out) {
    CollectionMove move = Robolectric.buildActivity(CollectionMove.class).setup().get();
    // Taps the move-out or move-in entry and confirms the alert dialog that follows.
    move.findViewById(out ? R.id.collection_move_out_ll : R.id.collection_move_in_ll).performClick();
    confirm();
    return move;
  }

  @Test
  public void moveOutEmptyTheCollectionThenMoveInBringsTheReadingsBack() throws Exception {
    TestSupport.server();
    collect("311111", "问婚姻", "第二卦");
    collect("111111", "求财", "第一");
    ActivityController<GuaListActivity> c = Robolectric.buildActivity(GuaListActivity.class).setup();
    GuaListActivity list = c.get();
    List<String> before = rows(list);

    // When logged out, moving out sends the user to the login screen instead.
    AppState.loggedIn = false;
    CollectionMove notLoggedIn = move(true);
    assertEquals(ULogin.class.getName(), shadowOf(notLoggedIn).getNextStartedActivity().getComponent().getClassName());
    TestSupport.login("13900060001", "pw6001");

    // The list's title menu has an entry that opens the move screen; the test then moves out while
    // the list is paused.
    list.findViewById(R.id.userlist_title_more_iv).performClick();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    popup.getContentView().findViewById(R.id.collection_bottom_move_ll).performClick();
    assertEquals(CollectionMove.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    c.pause();
    move(true);
    waitToast("转出成功");

    // Deleting the database file empties the local collection, so only the moved-out copy remains.
    assertTrue(new File(new StoragePaths().dbFilePath()).delete()); // the local collection is gone
    assertTrue(rows(Robolectric.buildActivity(GuaListActivity.class).setup().get()).isEmpty());

    CollectionMove in = move(false);
    waitToast("转入成功");
    assertTrue(in.isFinishing());
    c.resume();
    // After a move in, the list closes when it resumes, and a fresh list shows the same rows as
    // before the move.
    assertTrue(list.isFinishing()); // the list closes after a move in
    assertEquals(before, rows(Robolectric.buildActivity(GuaListActivity.class).setup().get()));
  }
}
