/*
 * Checks paying for a membership upgrade and for a donation, with PayTask answering unpaid or paid
 * as answerPaidForTest sets it, against the server TestSupport provides. A toast may follow a
 * click only later, so clickForToast waits for the toast count to rise before it reads the latest
 * toast. The open helper first checks that an intent targets the expected activity, then builds
 * that activity. tearDown returns PayTask to unpaid, so no test inherits a paid answer.
 */
package com.example.mls.mdsliuyao.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.SelfOpForm;
import com.example.mls.mdsliuyao.TestSupport;
import com.example.mls.mdsliuyao.core.AuthManager;
import com.example.mls.mdsliuyao.hexagram.GuaSelection;
import com.example.mls.mdsliuyao.hexagram.ShowLiuYaoForm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Upgrading the membership (UpdateHuiyuanNote) and donating (Donator), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @After
    public void tearDown() {
        PayTask.answerPaidForTest(false);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String clickForToast(Activity a, int id) {
        int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        assertTrue(TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > before));
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Fills GuaSelection with an unmoving reading and opens its chart, which carries the collect
     * check used below.
     */
    static ShowLiuYaoForm chart() {
        GuaSelection.question = "问财";
        GuaSelection.note = "";
        GuaSelection.input = "111111";
        GuaSelection.year = 2024; GuaSelection.month = 3; GuaSelection.day = 5;
        GuaSelection.hour = 10; GuaSelection.minute = 30;
        GuaSelection.isCollected = false;
        return Robolectric.buildActivity(ShowLiuYaoForm.class).setup().get();
    }

    @Test
    public void upgradeAfterTheTrialUnpaidThenPaid() {
        TestSupport.login("13900010001", "pw1001");
        Context ctx = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 31; i++) AuthManager.countLoadIfMember(ctx); // the trial's 30 loads are used up
        // With the loads spent, the refreshed state no longer counts as a member, and the refused
        // check below relies on that.
        AuthManager.refreshMemberState(ctx);
        ShowLiuYaoForm chart = chart();

        assertFalse(chart.checkLogin()); // the collect check refuses and offers the upgrade
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click start the upgrade page before the intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateHuiyuanNote page = open(UpdateHuiyuanNote.class, shadowOf(chart).getNextStartedActivity());
        // The prices come from the server, so the test waits for the item layout to show before
        // reading them.
        assertTrue(TestSupport.waitUntil(() ->
                page.findViewById(R.id.activity_update_huiyuan_note_ll).getVisibility() == View.VISIBLE));
        assertEquals("￥45.0", text(page, R.id.huiyuan_item3_price_tv)); // the server's prices
        page.findViewById(R.id.update_huiyuan_item2_ll).performClick();
        // Choosing item 2 makes its price, ￥30.0, the total to pay.
        assertEquals("￥30.0", text(page, R.id.huiyuan_all_price_tv));

        assertEquals("取消付款", clickForToast(page, R.id.huiyuan_zf_tv));
        assertFalse(page.isFinishing());
        // An unpaid answer leaves the page open and the chart still refused.
        assertFalse(chart.checkLogin());

        PayTask.answerPaidForTest(true);
        assertEquals("会员升级成功", clickForToast(page, R.id.huiyuan_zf_tv));
        assertTrue(page.isFinishing());
        // The same chart instance now passes, so the check follows the membership as it changes,
        // not as it was when the chart opened.
        assertTrue(chart.checkLogin());
    }

    /**
     * Reaches the donation page the way a user does, from the SelfOpForm row, and checks that the
     * intent leads to Donator.
     */
    static Donator donator() {
        TestSupport.server();
        SelfOpForm self = Robolectric.buildActivity(SelfOpForm.class).setup().get();
        self.findViewById(R.id.sel_op_view_donator_ll).performClick();
        return open(Donator.class, shadowOf(self).getNextStartedActivity());
    }

    @Test
    public void donatePresetAndAnotherAmount() {
        Donator page = donator();
        page.findViewById(R.id.donator_item2_ll).performClick();
        assertEquals("￥18.8", text(page, R.id.donator_all_price_tv));
        assertEquals("取消付款", clickForToast(page, R.id.donator_zf_tv));

        PayTask.answerPaidForTest(true);
        assertEquals("打赏成功，感谢您对排盘宝的支持", clickForToast(page, R.id.donator_zf_tv));
        // A paid donation finishes the page, so the next amount needs a fresh page.
        assertTrue(page.isFinishing());

        page = donator();
        // Ticking 'other' makes the typed amount the total, so 5 shows as ￥5.0; PayTask is still
        // answering paid from earlier in this test.
        page.findViewById(R.id.donator_other_cb).performClick();
        ((EditText) page.findViewById(R.id.donator_other_et)).setText("5");
        assertEquals("￥5.0", text(page, R.id.donator_all_price_tv));
        assertEquals("打赏成功，感谢您对排盘宝的支持", clickForToast(page, R.id.donator_zf_tv));
    }

    @Test
    public void otherAmountMustBeAWholeNumberFrom1To99() {
        // PayTask answers paid from the start, so any refusal here can only come from the amount
        // check.
        PayTask.answerPaidForTest(true);
        Donator page = donator();
        page.findViewById(R.id.donator_other_cb).performClick();
        EditText other = page.findViewById(R.id.donator_other_et);

        other.setText("0");
        assertEquals("请输入小于100的整数打赏金额", clickForToast(page, R.id.donator_zf_tv));
        other.setText("100");
        // Typing 100 raises a toast at once, with no click, so the amount is checked as the text
        // changes.
        assertEquals("请输入小于100的打赏金额", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入小于100的整数打赏金额", clickForToast(page, R.id.donator_zf_tv));
        other.setText("5a");
        assertEquals("请输入有效的打赏金额", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing()); // no order was paid
    }
}
