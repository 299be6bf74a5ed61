/*
 * Exercises the 测算 screens end to end against the stub server. A logged-in account fills in birth
 * data on CSMainActivity, then reaches analyses either free, once, or through CeSuanItem
 * purchases. The helpers chain screens by consuming each started intent and building the named
 * activity from it, so every step checks where the previous one navigated. Payment goes through
 * PayTask, whose answer answerPaidForTest fixes and tearDown resets. Results arrive from worker
 * threads, so waitShown and clickForToast poll with TestSupport.waitUntil. Static AppSession and
 * AppState fields carry the birth data and pillars between screens.
 */
package com.example.mls.mdsliuyao.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.SelfOpForm;
import com.example.mls.mdsliuyao.TestSupport;
import com.example.mls.mdsliuyao.user.AppState;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 测算: the birth-data home, the free analysis, another hour, buying, the reports and my calculations. */
@RunWith(RobolectricTestRunner.class)
public class CeSuanTest {

    @After
    public void tearDown() {
        // Back to unpaid, so a paid answer set by one test cannot leak into the next.
        PayTask.answerPaidForTest(false);
    }

    static Intent next(Activity a) {
        // Removes and returns the next recorded start, so repeated calls move through the starts
        // in order.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Fails unless the intent targets class c, then builds that activity from the intent so it
     * receives the extras.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Polls for up to about 10 s, because result panels become visible only after their data
     * arrives.
     */
    static void waitShown(Activity a, int id) {
        assertTrue(TestSupport.waitUntil(() -> a.findViewById(id).getVisibility() == View.VISIBLE));
    }

    static String text(Activity a, int id) {
        // Searching from the decor view lets the same lookup serve whole screens and standalone
        // views such as adapter rows.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks a picker field and chooses the entry with that label. */
    static int pick(Activity a, int field, String label) {
        a.findViewById(field).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = d.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(label)) {
                shadowOf(d).clickOnItem(i);
                return list.getCount();
            }
        }
        throw new AssertionError("no entry " + label);
    }

    static String clickForToast(Activity a, int id) {
        // Counting first and waiting for the count to grow keeps an earlier toast with the same
        // text from passing; if none comes within about 10 s, the old text is returned and the
        // caller's assertion decides.
        int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The 测算 home after login, with the disclaimer it opens; birth 1990-05-20 10:00, 张三. */
    static CSMainActivity home(String account) {
        // Each test uses its own account, so one test's purchases and free analysis stay apart
        // from another's.
        TestSupport.login(account, "pw123456");
        CSMainActivity home = Robolectric.buildActivity(CSMainActivity.class).setup().get();
        // Opening the home starts the disclaimer first; that intent is consumed and not followed.
        assertEquals(CeSuanNoteForm.class.getName(), next(home).getComponent().getClassName());
        pick(home, R.id.cs_main_month_tv, "5");
        pick(home, R.id.cs_main_day_tv, "20");
        pick(home, R.id.cs_main_hour_tv, "10");
        ((EditText) home.findViewById(R.id.cs_main_name_et)).setText("张三");
        return home;
    }

    /** 免费测算 on the home, through its note, to the analysis screen. */
    static AnalysizeShowForm freeAnalysis(CSMainActivity home) {
        home.findViewById(R.id.cs_main_free_btn).performClick();
        AnalysizeTimeNote note = open(AnalysizeTimeNote.class, next(home));
        note.findViewById(R.id.analysize_select_time_fx_btn).performClick();
        return open(AnalysizeShowForm.class, next(note));
    }

    /** Picks an item on CeSuanItem and pays; returns the intent of what opened next. */
    static Intent buy(Intent item, int row) {
        CeSuanItem shop = open(CeSuanItem.class, item);
        waitShown(shop, R.id.activity_ce_suan_item);
        shop.findViewById(row).performClick();
        shop.findViewById(R.id.analysize_item_ok_btn).performClick();
        TestSupport.waitUntil(shop::isFinishing);
        return next(shop);
    }

    @Test
    public void freeAnalysisOnceThenBuying() {
        CSMainActivity home = home("13977000001");
        pick(home, R.id.cs_main_hour_tv, "23"); // the 子 hour: the day pillar is the next day's
        AnalysizeShowForm form = freeAnalysis(home);
        assertEquals(1990, AppSession.birthYear);
        assertEquals(5, AppSession.birthMonth);
        assertEquals(20, AppSession.birthDay);
        assertEquals(23, AppSession.birthHour);
        assertEquals(26, AppSession.lunarDayAlt);
        assertEquals("丙戌戊子", AppState.stemBranchDay + AppState.stemBranchHour);
        waitShown(form, R.id.analysize_basic_ll);
        // The chart summary lists four pillars, and the last two match the day and hour pillars
        // asserted above.
        assertTrue(text(form, R.id.analysize_result_bz_info).startsWith("乾造 庚午 辛巳 丙戌 戊子"));
        assertTrue(text(form, R.id.analysize_result_character).contains("1990年5月20日23时0分"));

        // A second free analysis for the same account closes itself and sends the user to
        // CeSuanItem to buy instead.
        AnalysizeShowForm again = freeAnalysis(home);
        assertTrue(TestSupport.waitUntil(again::isFinishing));
        assertEquals(CeSuanItem.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void lunarLeapMonthBirthDate() {
        CSMainActivity home = home("13977000002");
        // Choosing lunar shows the leap-month row, and turning on the switch limits the month
        // picker to leap months.
        home.findViewById(R.id.cs_main_lunar_rb).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cs_main_leap_ll).getVisibility());
        home.findViewById(R.id.cs_main_leap_sw).performClick();
        // 1990 has a leap 5th month only
        assertEquals(1, pick(home, R.id.cs_main_month_tv, "5"));
        pick(home, R.id.cs_main_day_tv, "1");
        home.findViewById(R.id.cs_main_free_btn).performClick();
        assertEquals(AnalysizeTimeNote.class.getName(), next(home).getComponent().getClassName());
        // The session holds month 6, day 23 rather than the picked leap 5 and 1, so a lunar leap
        // date is stored converted.
        assertEquals(6, AppSession.birthMonth);
        assertEquals(23, AppSession.birthDay);
    }

    @Test
    public void buyingRefusedWhileUnpaid() throws Exception {
        CSMainActivity home = home("13977000003");
        home.findViewById(R.id.cs_main_buy_btn).performClick();
        CeSuanItem shop = open(CeSuanItem.class, next(home));
        waitShown(shop, R.id.activity_ce_suan_item);
        assertEquals("￥19.9", text(shop, R.id.analysize_item_recent2_fy_tv));
        // With no row chosen, OK only toasts; with a row chosen but PayTask unpaid, it toasts
        // 取消付款, the screen stays, and nothing starts.
        assertEquals("请选择测算项目", clickForToast(shop, R.id.analysize_item_ok_btn));
        shop.findViewById(R.id.analysize_item_recent2_ll).performClick();
        assertEquals("取消付款", clickForToast(shop, R.id.analysize_item_ok_btn));
        assertFalse(shop.isFinishing());
        assertNull(next(shop));

        // A throwaway HTTP server on a free port answers every path with a 12-byte body, exactly
        // the length of the JSON written.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> { // answers every request {"r_code":0}, without s_m_no
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, 12);
            ex.getResponseBody().write("{\"r_code\":0}".getBytes());
            ex.close();
        });
        bad.start();
        // Sends the next order request to that server.
        System.setProperty("mds.baseUrl", "http://127.0.0.1:" + bad.getAddress().getPort());
        try { // the order reply lacks its number: the screen closes and nothing is paid
            assertEquals("订单数据错误", clickForToast(shop, R.id.analysize_item_ok_btn));
            assertTrue(shop.isFinishing());
            // Waits briefly and runs the looper again so that any late worker message would show;
            // the latest toast must still be the order error.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("订单数据错误", ShadowToast.getTextOfLatestToast());
        } finally {
            bad.stop(0);
            // Restores the server address to the stub server even if an assertion failed.
            TestSupport.server();
        }
    }

    @Test
    public void paidBasicThenAnotherHourFromThePopup() {
        // With PayTask answering paid, buy() reaches the report screen instead of stopping at the
        // shop.
        PayTask.answerPaidForTest(true);
        CSMainActivity home = home("13977000004");
        home.findViewById(R.id.cs_main_buy_btn).performClick();
        // Buying the history row opens the basic analysis directly.
        AnalysizeShowForm form = open(AnalysizeShowForm.class, buy(next(home), R.id.analysize_item_history_ll));
        waitShown(form, R.id.analysize_basic_ll);

        form.findViewById(R.id.analysize_result_wholer_oplist_iv).performClick();
        // The options icon shows a popup window; it is fetched from the shadow application because
        // it is not an activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.cs_bm_change_time_ll).performClick();
        AnalysizeSelectTime select = open(AnalysizeSelectTime.class, next(form));
        // Ticking the box allows a new hour to be set; item 6 of the hour dialog is picked, and
        // the new analysis's text then contains 11时1分.
        select.findViewById(R.id.analysize_select_time_set_cb).performClick();
        select.findViewById(R.id.analysize_select_time_pop_tv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6); // 午时
        select.findViewById(R.id.analysize_select_time_fx_btn).performClick();
        AnalysizeShowForm other = open(AnalysizeShowForm.class, next(select));
        waitShown(other, R.id.analysize_basic_ll);
        assertTrue(text(other, R.id.analysize_result_character).contains("11时1分"));
    }

    @Test
    public void paidReportsShowAndReopenFromMyCalculations() {
        PayTask.answerPaidForTest(true);
        AnalysizeShowForm form = freeAnalysis(home("13977000005"));
        waitShown(form, R.id.analysize_basic_ll);
        form.findViewById(R.id.analysize_result_continue_fx_btn).performClick();
        // The same CeSuanItem intent is reused for all three purchases, and each buy builds a new
        // shop from it.
        Intent item = next(form);
        ShowOneLuck luck = open(ShowOneLuck.class, buy(item, R.id.analysize_item_5year_cai_ll));
        waitShown(luck, R.id.cs_show_one_luck_ll);
        ShowTwoYear two = open(ShowTwoYear.class, buy(item, R.id.analysize_item_recent2_ll));
        waitShown(two, R.id.cs_show_two_year_ll);
        ShowRecentMarriage marriage = open(ShowRecentMarriage.class, buy(item, R.id.analysize_item_5year_marriage_ll));
        waitShown(marriage, R.id.cs_show_recent_marriage_ll);
        marriage.findViewById(R.id.analysize_recent_marriage_mostyear_note).performClick();
        open(ShowMostYearNote.class, next(marriage));

        SelfOpForm self = Robolectric.buildActivity(SelfOpForm.class).setup().get();
        self.findViewById(R.id.sel_op_view_future_ll).performClick();
        CsListShowForm list = open(CsListShowForm.class, next(self));
        ListView rows = list.findViewById(R.id.share_sample_list_view_slist_lv);
        // Rows load on a worker, so this waits until at least the four analyses made above are
        // listed.
        assertTrue(TestSupport.waitUntil(() -> rows.getCount() >= 4));
        // Row 0 carries the name entered on the home screen.
        assertEquals("张三", text(rows.getAdapter().getView(0, null, rows), R.id.cs_item_name_tv));
        assertEquals("无名", text(rows.getAdapter().getView(3, null, rows), R.id.cs_item_name_tv)); // the free analysis
        // Rows come in the reverse of the order the analyses were made, and each row opens the
        // screen that produced it.
        Class<?>[] expected = {ShowRecentMarriage.class, ShowTwoYear.class, ShowOneLuck.class, AnalysizeShowForm.class};
        int[] content = {R.id.cs_show_recent_marriage_ll, R.id.cs_show_two_year_ll, R.id.cs_show_one_luck_ll,
                R.id.analysize_basic_ll};
        for (int i = 0; i < expected.length; i++) {
            shadowOf(rows).performItemClick(i);
            @SuppressWarnings("unchecked")
            Activity report = open((Class<Activity>) expected[i], next(list));
            // Every report reopened from the list runs with AppSession.mode set to old.
            assertEquals("old", AppSession.mode);
            waitShown(report, content[i]);
        }
    }

    @Test
    public void disclaimerNeedsTheTick() {
        CeSuanNoteForm note = Robolectric.buildActivity(CeSuanNoteForm.class).setup().get();
        // Without the tick, the button only toasts and the screen stays open.
        assertEquals("请先仔细阅读测试说明", clickForToast(note, R.id.analysize_cesuan_note_fx_btn));
        assertFalse(note.isFinishing());
        note.findViewById(R.id.analysize_cesuan_note_know_cb).performClick();
        note.findViewById(R.id.analysize_cesuan_note_fx_btn).performClick();
        assertTrue(note.isFinishing());
    }
}
