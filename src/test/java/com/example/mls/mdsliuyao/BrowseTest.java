/*
 * Drives the notice, article and share lists by clicking the way a user would. Each next screen is
 * built from the intent that Robolectric recorded as started. Rows are read by asking the adapter
 * for a fresh item view, and the waits poll until the adapter count or a text changes, because the
 * lists fill only after their requests answer. The last test swaps in its own HTTP server so it
 * can record the request bodies.
 */
package com.example.mls.mdsliuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mls.mdsliuyao.Xl.ShowSingleXlDoc;
import com.example.mls.mdsliuyao.Xl.XlGlobals;
import com.example.mls.mdsliuyao.Xl.XlListView;
import com.example.mls.mdsliuyao.user.NoteShow;
import com.example.mls.mdsliuyao.user.ShareListFragment;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notices, articles and my shares: the paged lists (core/PagedListActivity) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() {
        // Called before every test, so each one starts with TestSupport's server in place. The
        // paging test also calls it again after it has swapped the server out.
        TestSupport.server();
    }

    /** Clicks a view of activity a and builds the screen it starts. */
    private static Activity open(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        return start(a);
    }

    private static Activity start(Activity from) {
        // getNextStartedActivity removes the intent it returns, so one click can feed only one
        // start call. A second call fails with "nothing started".
        Intent it = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", it != null);
        try {
            // The started component's class name is resolved to an Activity class and built with
            // the intent, so the extras reach the new screen. A missing class is turned into an
            // AssertionError, which fails the test.
            Class<? extends Activity> c = Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, it).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ListView list(Activity a) {
        // All three list screens share this list id, so one helper serves the notices, the article
        // lists and the shares.
        return a.findViewById(R.id.share_sample_list_view_slist_lv);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(ListView lv, int i, int id) {
        // A new row view is built with no view to recycle. The result is null when that row lacks
        // the id, for example when the footer is asked for a name field.
        TextView tv = lv.getAdapter().getView(i, null, lv).findViewById(id);
        return tv == null ? null : tv.getText().toString();
    }

    /** Taps row i (the footer "更多" when i is past the rows) as a user would. */
    private static void tap(ListView lv, int i) {
        // The row's position is passed as both its position and its id.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    private static boolean rows(ListView lv, int n) {
        // The count includes the footer. With ten data rows and "更多", for example, n is 11.
        return TestSupport.waitUntil(() -> lv.getAdapter().getCount() == n);
    }

    @Test
    public void noticesListAndOneNotice() {
        Activity self = Robolectric.buildActivity(SelfOpForm.class).setup().get();
        // Only the click on the notices entry of SelfOpForm opens the list; the intent is then
        // taken from SelfOpForm by start.
        Activity notes = open(self, R.id.sel_op_view_note_ll);
        ListView lv = list(notes);
        assertTrue(rows(lv, 3));
        assertEquals("系统公告", text(notes, R.id.share_sample_list_view_title_iv));
        assertEquals("收藏转移", row(lv, 0, R.id.note_list_item_title_tv));
        assertEquals("2024-03-05", row(lv, 0, R.id.note_list_item_time_tv));

        tap(lv, 0);
        Activity show = start(notes);
        assertTrue(show instanceof NoteShow);
        assertTrue(TestSupport.waitUntil(() -> text(show, R.id.note_show_note_content_tv).length() > 0));
        assertEquals("收藏转移", text(show, R.id.note_show_note_title_tv));
        assertEquals("收藏可以转出到服务器，并在另一台设备上转入。\n\n2024-03-05", text(show, R.id.note_show_note_content_tv));
    }

    @Test
    public void articlesFolderSubListAndOneArticle() {
        // Both static fields are left as a sub-list would leave them. The checks below show that
        // the top list still gets its own title, "心灵驿站", and its own three rows.
        XlGlobals.mode = 1; // left from a sub-list visited before: "我的" still opens the top list
        XlGlobals.currentTitle = "断卦技巧";
        Activity self = Robolectric.buildActivity(SelfOpForm.class).setup().get();
        Activity top = open(self, R.id.sel_op_view_xlyz_ll);
        ListView lv = list(top);
        assertTrue(rows(lv, 3));
        assertEquals("心灵驿站", text(top, R.id.share_sample_list_view_title_iv));
        assertEquals("六爻基础", row(lv, 0, R.id.lx_list_item_tv));
        assertEquals("使用说明", row(lv, 2, R.id.lx_list_item_tv));

        tap(lv, 0);
        Activity sub = start(top);
        assertTrue(sub instanceof XlListView);
        ListView sl = list(sub);
        // The sub-list for folder 0 has two rows and no footer, so rows(sl, 2) waits for exactly
        // those two.
        assertTrue(rows(sl, 2));
        assertEquals("六爻基础", text(sub, R.id.share_sample_list_view_title_iv));
        assertEquals("世应", row(sl, 1, R.id.lx_list_item_tv));

        tap(sl, 1);
        Activity doc = start(sub);
        assertTrue(doc instanceof ShowSingleXlDoc);
        // The article body is filled later, so this waits for any text first and only then
        // compares the exact title and body.
        assertTrue(TestSupport.waitUntil(() -> text(doc, R.id.activity_show_single_xl_doc_tv).length() > 0));
        assertEquals("世应", text(doc, R.id.single_xl_title_tv));
        assertEquals("世爻代表自己，应爻代表对方或所测之事。", text(doc, R.id.activity_show_single_xl_doc_tv));
    }

    @Test
    public void mySharesPageByMore() {
        String acct = "13900080001";
        TestSupport.login(acct, "share88");
        for (int i = 0; i < 11; i++) {
            TestSupport.server().addShare(acct, "例" + i, i % 2, "1990-1-" + (i + 1) + " 8:00", "庚午#腊月#初" + (i + 1));
        }
        Activity menu = Robolectric.buildActivity(MainPopActivity.class).setup().get();
        Activity shares = open(menu, R.id.main_pop_item_share_ll);
        assertTrue(shares instanceof ShareListFragment);
        ListView lv = list(shares);
        assertTrue(rows(lv, 11)); // ten rows and "更多"
        assertEquals("我的分享", text(shares, R.id.share_sample_list_view_title_iv));
        // The newest share comes first, so position 0 is 例10. Its sex value of 0 is shown as (女).
        assertEquals("例10(女)", row(lv, 0, R.id.share_sample_list_item_name_tv));
        assertEquals("出生时间 1990-1-11 8:00\n农历 庚午-腊月-初11", row(lv, 0, R.id.share_sample_list_item_yalbothday_tv));
        assertEquals("更多", row(lv, 10, R.id.list_more_note_tv));

        tap(lv, 10);
        // Position 10 gets a name field only once the footer there has been replaced by a data
        // row. That means the second page, holding only 例0, has arrived.
        assertTrue(TestSupport.waitUntil(() -> row(lv, 10, R.id.share_sample_list_item_name_tv) != null));
        // 10 rows plus one last row gives 11. The count does not grow past 11, because a short
        // page removes the footer instead of adding one after it.
        assertEquals(11, lv.getAdapter().getCount()); // the last page ends paging
        assertEquals("例0(女)", row(lv, 10, R.id.share_sample_list_item_name_tv));

        // Reopened: the cache shows the first page; "更多" during its refresh adds no rows twice.
        TestSupport.server().addShare(acct, "例11", 0, "1990-2-1 8:00", "庚午#正月#初1");
        ListView again;
        // Holding the server's lock keeps the reopened list on its cached first page, starting
        // with 例10, while "更多" is tapped during its refresh.
        synchronized (TestSupport.server()) { // the stand-in answers once the block is left
            again = list(open(menu, R.id.main_pop_item_share_ll));
            assertEquals("例10(女)", row(again, 0, R.id.share_sample_list_item_name_tv));
            tap(again, 10);
        }
        // There are now twelve shares, so the refreshed first page runs from 例11 down to 例2.
        // Position 10 stays the footer, which shows that the earlier tap did not append a second
        // copy of any rows.
        assertTrue(TestSupport.waitUntil(() -> "例11(女)".equals(row(again, 0, R.id.share_sample_list_item_name_tv))));
        assertEquals("更多", row(again, 10, R.id.list_more_note_tv));
    }

    /** Each "更多" asks for the next page with the sub-list's own parameter once, and adds its rows. */
    @Test
    public void moreSendsNextPageWithoutDoubledAmpersand() throws Exception {
        // The handler runs on the server's own thread, so the list of bodies is synchronized
        // before the test thread reads it.
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        HttpServer rec = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        rec.createContext("/", ex -> {
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StringBuilder page = new StringBuilder("{\"r_code\":0,\"r_page\":[");
            // Every answer holds exactly ten items, so paging never stops. Each "更多" adds ten rows
            // and keeps the footer: 11, then 21, then 31.
            for (int i = 0; i < 10; i++) {
                page.append(i > 0 ? "," : "").append("{\"id\":").append(i)
                        .append(",\"xl_title_p\":7,\"xl_f\":0,\"xl_title\":\"篇").append(i).append("\"}");
            }
            byte[] out = page.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        rec.start();
        // The app's requests go to the recording server through the mds.baseUrl property, and the
        // bodies asserted below show that they arrived there.
        System.setProperty("mds.baseUrl", "http://127.0.0.1:" + rec.getAddress().getPort());
        try {
            // Mode 1 with parentId 7 must produce the xl_title_p=7 parameter in every body below.
            XlGlobals.mode = 1; // as a tap on folder 7 leaves it
            XlGlobals.parentId = 7;
            ListView lv = list(Robolectric.buildActivity(XlListView.class).setup().get());
            assertTrue(rows(lv, 11));
            tap(lv, 10);
            assertTrue(rows(lv, 21));
            tap(lv, 20);
            assertTrue(rows(lv, 31));
            // Three taps of the list give three bodies, with p_no counting 0, 1 and 2. Each body
            // has p_size 10 and single ampersands between its parameters.
            assertEquals(Arrays.asList("xl_title_p=7&p_size=10&p_no=0", "xl_title_p=7&p_size=10&p_no=1",
                    "xl_title_p=7&p_size=10&p_no=2"), bodies);
        } finally {
            // Stops the recording server with no delay. The finally block runs even when an
            // assertion fails, and so does the call to TestSupport.server() after it.
            rec.stop(0);
            TestSupport.server();
        }
    }
}
