/*
 * Checks the account screens against a fresh server for each test. Registration and password reset
 * each take two steps, first the captcha and phone and then the SMS code; the tests also cover
 * login, password change, profile edits and another user's profile. The helpers type into fields,
 * click, and wait with TestSupport.waitUntil, because the server answers later. captchaStep ends
 * on the intent the first page starts, and smsStep ends on the dialog the second page shows. The
 * tests also read the server directly, for the last captcha and SMS code, and change it to add or
 * disable users.
 */
package com.example.mls.mdsliuyao.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.TestSupport;
import com.example.mls.mdsliuyao.core.Sha1Util;
import com.example.mls.mdsliuyao.core.SessionManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Accounts: register, log in, reset and change the password, own and another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set fresh in setUp; tests read captcha and SMS codes from it and add or disable users on it.
     */
    StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Cleared before each test, so a login state left in this static flag by another test does
        // not carry over.
        AppState.loggedIn = false;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view and returns the next toast's text (null if none came). */
    static String clickForToast(Activity a, int id) {
        // The result of the wait is ignored, so a click that raises no toast returns null instead
        // of failing the test.
        int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.shownToastCount() > before ? ShadowToast.getTextOfLatestToast() : null;
    }

    static String login(String account, String password) {
        // A new login page is built for each call, so nothing typed earlier remains.
        ULogin login = Robolectric.buildActivity(ULogin.class).setup().get();
        type(login, R.id.et_login_u_id, account);
        type(login, R.id.et_login_u_pwd, password);
        return clickForToast(login, R.id.login_view_login_btn);
    }

    /** First step of registration or reset: waits for the captcha, types it and the phone, returns the next page. */
    static Intent captchaStep(Activity a, BooleanSupplier loaded, int phoneId, int codeId, int nextId, String phone,
            StubServer s) {
        // Waits for the page's loaded flag, so the captcha typed next is the one the server issued
        // for this page.
        assertTrue("captcha loaded", TestSupport.waitUntil(loaded));
        type(a, phoneId, phone);
        type(a, codeId, s.lastCaptcha());
        a.findViewById(nextId).performClick();
        // Waiting for the page to finish ensures the next page has been started before its intent
        // is read.
        assertTrue(TestSupport.waitUntil(a::isFinishing));
        return shadowOf(a).getNextStartedActivity();
    }

    static AlertDialog smsStep(Class<? extends Activity> c, Intent i, int codeId, int submitId, String code) {
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        type(a, codeId, code);
        a.findViewById(submitId).performClick();
        // The second step ends with a dialog rather than a toast, so the helper waits for one to
        // appear.
        assertTrue(TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void registerWithCaptchaAndSmsThenLogIn() {
        String phone = "13770000001";
        RegOp reg = Robolectric.buildActivity(RegOp.class).setup().get();
        Intent step2 = captchaStep(reg, () -> reg.nextEnabled, R.id.reg_view_uid_et, R.id.reg_view_validate_img_code_et,
                R.id.reg_view_reg1_btn, phone, server);
        assertEquals(RegOpPwd.class.getName(), step2.getComponent().getClassName());
        // The server records the SMS code it sent to this phone, and the test types it back.
        String code = server.lastSmsCode(phone);
        AlertDialog done = smsStep(RegOpPwd.class, step2, R.id.reg_pwd_wiew_sm_code_et, R.id.reg_pwd_view_submit_btn, code);
        // The closing dialog repeats the code, and the login below succeeds with that code as the
        // password, so the SMS code becomes the first password.
        assertTrue(shadowOf(done).getMessage().toString().contains(code));
        Context ctx = RuntimeEnvironment.getApplication();
        // Registration alone leaves the user logged in.
        assertTrue(SessionManager.checkLogin(ctx));

        SessionManager.logout(ctx);
        assertFalse(SessionManager.checkLogin(ctx));
        assertEquals("登录成功", login(phone, code));
        assertTrue(SessionManager.checkLogin(ctx));
        // Registering the same phone again is refused on the first page.
        assertEquals("该手机号码已经被注册了", clickForToastAfterCaptcha(phone));
    }

    @Test
    public void backDuringSmsCheckKeepsLoginWithoutDialog() {
        String phone = "13770000010";
        RegOp reg = Robolectric.buildActivity(RegOp.class).setup().get();
        Intent step2 = captchaStep(reg, () -> reg.nextEnabled, R.id.reg_view_uid_et, R.id.reg_view_validate_img_code_et,
                R.id.reg_view_reg1_btn, phone, server);
        RegOpPwd p = Robolectric.buildActivity(RegOpPwd.class, step2).setup().get();
        type(p, R.id.reg_pwd_wiew_sm_code_et, server.lastSmsCode(phone));
        p.findViewById(R.id.reg_pwd_view_submit_btn).performClick();
        // Back comes right after submit: the registration still logs the user in, but no closing
        // dialog appears.
        p.findViewById(R.id.reg_pwd_wiew_back_iv).performClick();
        assertTrue(TestSupport.waitUntil(() -> SessionManager.checkLogin(p)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Runs only the first registration step and returns its toast instead of the next page, for a
     * phone the server already knows.
     */
    private String clickForToastAfterCaptcha(String phone) {
        RegOp reg = Robolectric.buildActivity(RegOp.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> reg.nextEnabled));
        type(reg, R.id.reg_view_uid_et, phone);
        type(reg, R.id.reg_view_validate_img_code_et, server.lastCaptcha());
        return clickForToast(reg, R.id.reg_view_reg1_btn);
    }

    /** The phone's SMS inbox: one unread message. */
    public static class Inbox extends ContentProvider {
        /**
         * Set by the test before the change notice; every query answers with one row holding it in
         * a body column, whatever the arguments.
         */
        static String body;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"body"});
            c.addRow(new Object[] {body});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void smsCodeFillsItselfIn() {
        // Registered under the authority sms before the page starts, so the page's read of the
        // inbox reaches this provider.
        Robolectric.setupContentProvider(Inbox.class, "sms");
        Inbox.body = "【六爻排盘宝】验证码：246810，请勿告诉他人";
        RegOpPwd p = Robolectric.buildActivity(RegOpPwd.class).setup().get();
        p.getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
        assertTrue(TestSupport.waitUntil(() -> p.smsFilled));
        assertEquals("246810", text(p, R.id.reg_pwd_wiew_sm_code_et));
    }

    @Test
    public void wrongPasswordOrUnknownUserIsRefused() {
        server.addUser("13770000002", "right123");
        assertEquals("用户名或密码有误", login("13770000002", "wrong123"));
        // A wrong password and an unknown account get the same message.
        assertEquals("用户名或密码有误", login("13770009999", "right123"));
        assertFalse(SessionManager.checkLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        String phone = "13770000003";
        server.addUser(phone, "oldpw123");
        ReSetPwd reset = Robolectric.buildActivity(ReSetPwd.class).setup().get();
        Intent step2 = captchaStep(reset, () -> reset.nextEnabled, R.id.pwd_reset_view_uid_et,
                R.id.pwd_reset_view_validate_img_code_et, R.id.pwd_reset_view_reg1_btn, phone, server);
        assertEquals(ResetPwdNext.class.getName(), step2.getComponent().getClassName());
        String code = server.lastSmsCode(phone);
        smsStep(ResetPwdNext.class, step2, R.id.pwd_retnext_wiew_sm_code_et, R.id.pwd_retnext_view_submit_btn, code);

        // Logging out first makes each login below depend on the credentials alone.
        SessionManager.logout(RuntimeEnvironment.getApplication());
        assertEquals("用户名或密码有误", login(phone, "oldpw123"));
        // After the reset the old password is refused and the SMS code works, as in registration.
        assertEquals("登录成功", login(phone, code));
    }

    @Test
    public void changePassword() throws Exception {
        TestSupport.login("13770000004", "oldpw123");
        UpdatePwd upd = Robolectric.buildActivity(UpdatePwd.class).setup().get();
        type(upd, R.id.update_pwd_wiew_pwd_et, "newpw456");
        type(upd, R.id.update_pwd_wiew_re_pwd_et, "newpw456");
        assertEquals("密码修改成功", clickForToast(upd, R.id.update_pwd_view_submit_btn));
        assertTrue(upd.isFinishing());
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("lyUULogin", 0).getString("pwwdw", "");
        // The preference keeps the SHA-1 hex digest of the new password, not the password as
        // typed.
        assertEquals(Sha1Util.sha1Hex("newpw456"), stored);
    }

    @Test
    public void inputChecks() {
        // A two-character user name and a five-character password are each refused.
        assertEquals("请输入有效的用户名", login("ab", "abcdef"));
        assertEquals("请输入有效的密码", login("13770000005", "abcde"));

        RegOp reg = Robolectric.buildActivity(RegOp.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> reg.nextEnabled));
        type(reg, R.id.reg_view_validate_img_code_et, "1234");
        // Ten digits, a leading 2 and a letter each fail the phone check, while 11 digits starting
        // with 1, as in the other tests, pass.
        for (String bad : new String[] {"1377000000", "23770000005", "1377000000a"}) {
            type(reg, R.id.reg_view_uid_et, bad);
            assertEquals(bad, "请输入有效的手机号码", clickForToast(reg, R.id.reg_view_reg1_btn));
        }
        reg.findViewById(R.id.reg_view_tk_ty_iv).performClick();
        assertFalse("unticked terms disable Next", reg.findViewById(R.id.reg_view_reg1_btn).isEnabled());

        UpdatePwd upd = Robolectric.buildActivity(UpdatePwd.class).setup().get();
        type(upd, R.id.update_pwd_wiew_pwd_et, "abc123");
        type(upd, R.id.update_pwd_wiew_re_pwd_et, "abc124");
        assertEquals("两次输入密码不一致", clickForToast(upd, R.id.update_pwd_view_submit_btn));
        type(upd, R.id.update_pwd_wiew_pwd_et, "abc");
        // 'abc' against 'abc124' is still a mismatch, yet the length message shows, so length is
        // checked before the two entries are compared.
        assertEquals("密码长度应该是6-16位", clickForToast(upd, R.id.update_pwd_view_submit_btn));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Edits one row of SelfView through its dialog; returns the toast once the loading dialog has closed. */
    static String edit(SelfView v, int rowId, int editId, String value) {
        v.findViewById(rowId).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(editId)).setText(value);
        int before = ShadowToast.shownToastCount();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for both the loading flag to clear and a new toast to appear ensures the save
        // has finished, not just started.
        assertTrue("loading dialog closed", TestSupport.waitUntil(() -> !v.loading && ShadowToast.shownToastCount() > before));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileEditsShownAfterReload() {
        TestSupport.login("13770000006", "abc123");
        SelfView v = Robolectric.buildActivity(SelfView.class).setup().get();
        // Profile fields arrive from the server, so each check waits for loading to clear.
        assertTrue(TestSupport.waitUntil(() -> !v.loading));
        assertEquals("13770000006", text(v, R.id.sel_view_mobile_tv));
        assertEquals("修改成功", edit(v, R.id.sel_view_uname_rl, R.id.sel_view_uname_edit_input_et, "张三"));
        assertEquals("修改成功", edit(v, R.id.sel_view_ucity_rl, R.id.sel_view_ucity_edit_input_et, "北京"));
        v.findViewById(R.id.sel_view_usex_rl).performClick();
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the sex dialog reads back as 女 after the reload.
        shadowOf(sex).clickOnItem(1);
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitUntil(() -> !v.loading));
        v.findViewById(R.id.sel_view_uage_rl).performClick();
        ListView ages = v.dialog.findViewById(R.id.lv_time_list);
        // Position 12 of the age list reads back as 30 after the reload.
        ages.performItemClick(null, 12, 12);
        assertTrue(TestSupport.waitUntil(() -> !v.loading));

        SessionManager.userName = "";
        // A second SelfView shows that the edits were saved, not just shown on the first view.
        SelfView again = Robolectric.buildActivity(SelfView.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> !again.loading));
        assertEquals("张三", text(again, R.id.sel_view_uname_tv));
        assertEquals("北京", text(again, R.id.sel_view_ucity_tv));
        assertEquals("女", text(again, R.id.sel_view_usex_tv));
        assertEquals("30", text(again, R.id.sel_view_uage_tv));
        // A newly logged-in account shows as 非会员.
        assertEquals("非会员", text(again, R.id.sel_view_member_tv));
        again.findViewById(R.id.sel_view_update_pwd_ll).performClick();
        assertEquals(UpdatePwd.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disabledAccountEditIsRefusedAndLoadingCloses() {
        TestSupport.login("13770000008", "abc123");
        SelfView v = Robolectric.buildActivity(SelfView.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> !v.loading));
        // Disabling the user after the page has loaded makes the next edit fail on the server
        // side.
        server.disableUser("13770000008", true);
        assertEquals("网络操作失败", edit(v, R.id.sel_view_ucity_rl, R.id.sel_view_ucity_edit_input_et, "上海"));
        assertTrue(ShadowToast.showedToast("你的账号已被禁用"));
        // The disabled-account answer also logs the app out, and the loading flag still clears,
        // since edit waits for it.
        assertFalse(AppState.loggedIn);
    }

    @Test
    public void anotherUsersProfile() {
        server.addUser("13770000007", "abc123");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserView.class).putExtra("u_id", "13770000007");
        UserView v = Robolectric.buildActivity(UserView.class, i).setup().get();
        // The age appearing marks the profile as loaded; a user added with no profile edits reads
        // as 18 and 男.
        assertTrue(TestSupport.waitUntil(() -> text(v, R.id.user_view_uage_tv).length() > 0));
        assertEquals("18", text(v, R.id.user_view_uage_tv));
        assertEquals("男", text(v, R.id.user_view_usex_tv));
    }
}
