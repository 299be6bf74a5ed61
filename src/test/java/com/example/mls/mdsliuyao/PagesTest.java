/*
 * Checks navigation from the menu centre and the self page, logout, the About page's APK download,
 * and the terms page reached from registration. open() builds a fresh screen for every tap, so
 * each row is judged against the login state at that moment. Rows that need an account lead to
 * ULogin until TestSupport.login has signed one in. Login state lives in the static
 * AppState.loggedIn flag, which setUp clears because statics outlast a single test. Steps that
 * wait on worker threads use TestSupport.waitUntil, which keeps running the main looper while it
 * polls.
 */
package com.example.mls.mdsliuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.example.mls.mdsliuyao.Xl.XlListView;
import com.example.mls.mdsliuyao.core.SessionManager;
import com.example.mls.mdsliuyao.core.StoragePaths;
import com.example.mls.mdsliuyao.cs.CSMainActivity;
import com.example.mls.mdsliuyao.cs.CsListShowForm;
import com.example.mls.mdsliuyao.hexagram.GuaListActivity;
import com.example.mls.mdsliuyao.member.Donator;
import com.example.mls.mdsliuyao.user.AppState;
import com.example.mls.mdsliuyao.user.NoteListView;
import com.example.mls.mdsliuyao.user.PracticeListView;
import com.example.mls.mdsliuyao.user.RegOp;
import com.example.mls.mdsliuyao.user.SelfView;
import com.example.mls.mdsliuyao.user.ShareListFragment;
import com.example.mls.mdsliuyao.user.ULogin;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The menu centre, the "我的" page with logout, About with the sister-app download, and the terms page. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Resets storage and the server address, and starts each test logged out.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        AppState.loggedIn = false;
    }

    /** Taps a row of a fresh screen and returns the class it started (null: none). */
    static String open(Class<? extends Activity> screen, int rowId) {
        // A new activity per call, so no intent recorded by an earlier tap can be returned for
        // this one.
        Activity a = Robolectric.buildActivity(screen).setup().get();
        a.findViewById(rowId).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when the row started nothing, otherwise the started component's class name.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuCentreRowsWithAndWithoutLogin() {
        assertEquals(GuaListActivity.class.getName(), open(MainPopActivity.class, R.id.main_pop_item_collection_ll));
        assertEquals(XlListView.class.getName(), open(MainPopActivity.class, R.id.main_pop_item_xlyz_ll));
        // The share, practice and 测算 rows need an account, so without one they open ULogin.
        assertEquals(ULogin.class.getName(), open(MainPopActivity.class, R.id.main_pop_item_share_ll));
        assertEquals(ULogin.class.getName(), open(MainPopActivity.class, R.id.main_pop_item_practice_ll));
        assertEquals(ULogin.class.getName(), open(MainPopActivity.class, R.id.main_pop_item_cs_ll));

        // After a real login through ULogin, the same three rows open their own screens.
        TestSupport.login("13780000001", "abc123");
        assertEquals(ShareListFragment.class.getName(), open(MainPopActivity.class, R.id.main_pop_item_share_ll));
        assertEquals(PracticeListView.class.getName(), open(MainPopActivity.class, R.id.main_pop_item_practice_ll));
        assertEquals(CSMainActivity.class.getName(), open(MainPopActivity.class, R.id.main_pop_item_cs_ll));
    }

    @Test
    public void myPageRowsAndLogout() {
        assertEquals(GuaListActivity.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_collection_ll));
        assertEquals(About.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_about_ll));
        assertEquals(NoteListView.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_note_ll));
        assertEquals(PracticeListView.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_excise_ll));
        assertEquals(XlListView.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_xlyz_ll));
        assertEquals(Donator.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_donator_ll));
        assertEquals(ULogin.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_self_ll));
        assertEquals(ULogin.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_future_ll));
        SelfOpForm out = Robolectric.buildActivity(SelfOpForm.class).setup().get();
        // While logged out, the exit row is labelled 登录 and opens login instead of logging out.
        assertEquals("登录", ((TextView) out.findViewById(R.id.sel_op_view_exit_tv)).getText().toString());
        out.findViewById(R.id.sel_op_view_exit_ll).performClick();
        assertEquals(ULogin.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so a second null shows the tap
        // started exactly one screen.
        assertNull("login opened once", shadowOf(out).getNextStartedActivity());

        TestSupport.login("13780000002", "abc123");
        assertEquals(SelfView.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_self_ll));
        assertEquals(CsListShowForm.class.getName(), open(SelfOpForm.class, R.id.sel_op_view_future_ll));
        SelfOpForm in = Robolectric.buildActivity(SelfOpForm.class).setup().get();
        // The self page shows the number of the account that is logged in.
        assertEquals("13780000002", ((TextView) in.findViewById(R.id.sel_op_view_self_mobile_tv)).getText().toString());
        in.findViewById(R.id.sel_op_view_exit_ll).performClick();
        // Logging out asks for confirmation first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page does not finish during the click itself, so this polls instead of checking
        // once.
        assertTrue(TestSupport.waitUntil(in::isFinishing));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // After logout the session check must fail, so the account no longer counts as signed in.
        assertFalse(SessionManager.checkLogin(in));
    }

    @Test
    public void aboutDownloadsTheSisterApp() throws Exception {
        // Creates a temporary folder holding a small file named mds_paipan.apk and points the
        // mds.apkDir property at that folder.
        File dir = Files.createTempDirectory("apk").toFile();
        Files.write(new File(dir, "mds_paipan.apk").toPath(), new byte[] {'P', 'K', 3, 4});
        System.setProperty("mds.apkDir", dir.getPath());
        // Mounted storage with the app folders made, as Welcome leaves it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new StoragePaths().ensureDirs();
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.download_bzpp_tv).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载 '八字排盘宝'吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install screen is not started during the click, so this polls with peek, which
        // leaves the intent in place for the read below.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null));
        Intent install = shadowOf(about).getNextStartedActivity();
        // The installer is launched with ACTION_VIEW and the standard Android package-archive MIME
        // type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void termsPageFromRegistration() {
        RegOp reg = Robolectric.buildActivity(RegOp.class).setup().get();
        // The terms link starts TkNote, and that same intent is then used to build it.
        reg.findViewById(R.id.reg_view_tk_note_tv).performClick();
        Intent terms = shadowOf(reg).getNextStartedActivity();
        assertEquals(TkNote.class.getName(), terms.getComponent().getClassName());
        TkNote note = Robolectric.buildActivity(TkNote.class, terms).setup().get();
        assertEquals("4.用户注册", ((TextView) note.findViewById(R.id.tk_note_n4_title_tv)).getText().toString());
        note.findViewById(R.id.activity_tk_note_view_title_back_iv).performClick();
        // The back icon finishes the terms page.
        assertTrue(note.isFinishing());
    }
}
