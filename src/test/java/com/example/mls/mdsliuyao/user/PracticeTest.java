package com.example.mls.mdsliuyao.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.TestSupport;
import com.example.mls.mdsliuyao.hexagram.GuaSelection;
import com.example.mls.mdsliuyao.hexagram.ShowLiuYaoForm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Practice: compose (with a reading cast in LyInput), answer, results, statistics, history lists, refusal. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    static final String AUTHOR = "13981000001", ANSWERER = "13981000002", PWD = "secret99";
    StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    static void clickRow(ListView lv, int pos) {
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    static String toastAfter(Runnable r) {
        int n = ShadowToast.shownToastCount();
        r.run();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.shownToastCount() > n ? ShadowToast.getTextOfLatestToast() : null;
    }

    /** The practice board's popup item "出题" opens the compose form. */
    static PracticeInput openComposer() {
        PracticeListView board = start(PracticeListView.class, null);
        board.findViewById(R.id.activity_easyrt_title_more_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.practice_bottom_to_ct_ll).performClick();
        Intent i = shadowOf(board).getNextStartedActivity();
        assertEquals(PracticeInput.class.getName(), i.getComponent().getClassName());
        return start(PracticeInput.class, i);
    }

    static void setTitle(PracticeInput p, String title) {
        p.findViewById(R.id.practice_input_title_input_rl).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        type(d, R.id.practice_input_title_dlg_title_et, title);
        d.findViewById(R.id.practice_input_title_dlg_ok_ll).performClick();
    }

    /** Fills the question dialog of the row at pos; answer is the spinner position (1-4). */
    static void fillQuestion(PracticeInput p, int pos, String q, String[] options, int answer) {
        clickRow((ListView) p.findViewById(R.id.practice_input_question_lv), pos);
        Dialog d = ShadowDialog.getLatestDialog();
        type(d, R.id.question_input_question_et, q);
        int[] ids = {R.id.question_input_op1_et, R.id.question_input_op2_et, R.id.question_input_op3_et, R.id.question_input_op4_et};
        for (int k = 0; k < 4; k++) {
            type(d, ids[k], options[k]);
        }
        ((Spinner) d.findViewById(R.id.question_input_answer_sp)).setSelection(answer);
        ShadowLooper.idleMainLooper();
    }

    /** Casts in LyInput (天山遁 by name, bottom line 老阳 by its coins), previews it in LiuYaoShow, hands it back. */
    static void castReading(PracticeInput p) {
        p.findViewById(R.id.practice_input_bz_input_rl).performClick();
        Intent toLy = shadowOf(p).getNextStartedActivity();
        LyInput ly = start(LyInput.class, toLy);
        ((EditText) ly.findViewById(R.id.lyinput_question_et)).setText("问财");
        ((Spinner) ly.findViewById(R.id.lyinput_preset_sp)).setSelection(3);
        ShadowLooper.idleMainLooper();
        ((Spinner) ly.findViewById(R.id.lyinput_face0_sp)).setSelection(2);
        ShadowLooper.idleMainLooper();
        ly.findViewById(R.id.lyinput_confirm_tv).performClick();
        Intent toShow = shadowOf(ly).getNextStartedActivity();
        LiuYaoShow show = start(LiuYaoShow.class, toShow);
        show.findViewById(R.id.liuyao_show_form_title_ok_iv).performClick();
        shadowOf(ly).receiveResult(toShow, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        assertTrue(ly.isFinishing());
        shadowOf(p).receiveResult(toLy, shadowOf(ly).getResultCode(), shadowOf(ly).getResultIntent());
    }

    /** Composes and submits a practice as AUTHOR with one question (answer: option 2); returns its id. */
    int submitPractice(String title) {
        TestSupport.login(AUTHOR, PWD);
        PracticeInput p = openComposer();
        setTitle(p, title);
        castReading(p);
        fillQuestion(p, 0, "世爻旺衰？", new String[] {"旺", "衰", "", ""}, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.question_input_dlg_save_ll).performClick();
        assertEquals("提交成功！", toastAfter(() -> p.findViewById(R.id.practice_input_submit_ll).performClick()));
        assertTrue(p.isFinishing());
        return server.lastPracticeId();
    }

    static boolean rowsLoaded(ListView lv) {
        return TestSupport.waitUntil(() -> lv.getAdapter().getCount() > 0
                && lv.getAdapter().getView(0, null, lv).findViewById(R.id.practice_list_item_title_tv) != null);
    }

    static PracticeShow openPractice(ListView lv, Activity list) {
        assertTrue("rows loaded", rowsLoaded(lv));
        clickRow(lv, 0);
        PracticeShow s = start(PracticeShow.class, shadowOf(list).getNextStartedActivity());
        ListView q = s.findViewById(R.id.practice_show_question_lv);
        assertTrue("practice loaded", TestSupport.waitUntil(() -> q.getAdapter().getCount() > 0));
        return s;
    }

    static String rowText(ListView lv, int pos, int id) {
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void composedPracticeCarriesItsReading() {
        int id = submitPractice("卦例一");
        server.approvePractice(id);
        PracticeListView board = start(PracticeListView.class, null);
        PracticeShow s = openPractice(board.findViewById(R.id.activity_easyrt_listrt_view_lv), board);
        assertEquals("卦例一", ((TextView) s.findViewById(R.id.practice_show_title_tv)).getText().toString());
        assertTrue(((TextView) s.findViewById(R.id.practice_show_bz_tv)).getText().toString().contains(" -> "));
        GuaSelection.input = "";
        s.findViewById(R.id.practice_show_bz_pp_tv).performClick();
        assertEquals(ShowLiuYaoForm.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals("321111", GuaSelection.input);
        assertEquals("问财", GuaSelection.question);
    }

    @Test
    public void answerThenResultsStatisticsAndBothHistories() {
        int id = submitPractice("卦例二");
        server.approvePractice(id);
        TestSupport.login(ANSWERER, PWD);
        PracticeListView board = start(PracticeListView.class, null);
        PracticeShow s = openPractice(board.findViewById(R.id.activity_easyrt_listrt_view_lv), board);
        ListView q = s.findViewById(R.id.practice_show_question_lv);
        clickRow(q, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.question_show_dlg_answer_sp)).setSelection(2);
        ShadowLooper.idleMainLooper();
        d.findViewById(R.id.question_show_dlg_save_ll).performClick();
        assertEquals("答:2", rowText(q, 0, R.id.question_show_list_item_qstate_tv));
        s.findViewById(R.id.practice_show_submit_ll).performClick();
        assertTrue(TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("答题成功，截止日期前都可以修改再次提交", shadowOf(ok).getMessage().toString());

        // my answered list
        PracticeHistory answered = start(PracticeHistory.class, null);
        ListView al = answered.findViewById(R.id.share_sample_list_view_slist_lv);
        PracticeShow again = openPractice(al, answered);
        assertEquals("答题中", rowText(al, 0, R.id.practice_list_item_state_tv));
        assertEquals("答:2", rowText(again.findViewById(R.id.practice_show_question_lv), 0, R.id.question_show_list_item_qstate_tv));
        ShadowAlertDialog.reset();
        clickRow(again.findViewById(R.id.practice_show_question_lv), 0);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.question_show_dlg_save_ll).performClick();
        again.findViewById(R.id.practice_show_submit_ll).performClick(); // saved answers: sent as an update
        assertTrue(TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

        // closed: answering ends, then right or wrong per question, and the statistics
        server.closePractice(id);
        int toasts = ShadowToast.shownToastCount();
        assertEquals("答题已结束", toastAfter(() -> again.findViewById(R.id.practice_show_submit_ll).performClick()));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        TestSupport.login(AUTHOR, PWD);
        PracticeCtHistory authored = start(PracticeCtHistory.class, null);
        ListView cl = authored.findViewById(R.id.share_sample_list_view_slist_lv);
        assertTrue(rowsLoaded(cl));
        assertEquals("已审核", rowText(cl, 0, R.id.practice_list_item_state_tv));
        PracticeShow closed = openPractice(cl, authored);
        assertEquals("未答", rowText(closed.findViewById(R.id.practice_show_question_lv), 0, R.id.question_show_list_item_qstate_tv));
        closed.findViewById(R.id.practice_show_question_static_tv).performClick();
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.practice_s_dlg_t_answers_tv) != null));
        Dialog stats = ShadowDialog.getLatestDialog();
        assertEquals("答题人数：1", ((TextView) stats.findViewById(R.id.practice_s_dlg_t_answers_tv)).getText().toString());
        assertTrue(((TextView) stats.findViewById(R.id.practice_s_dlg_s_s2_tv)).getText().toString().contains("答对第1题的共1人"));
    }

    @Test
    public void refusedPracticeShowsReasonAndIsDeleted() {
        int id = submitPractice("卦例三");
        server.refusePractice(id, "卦例不清");
        ActivityController<PracticeCtHistory> c = Robolectric.buildActivity(PracticeCtHistory.class).setup();
        PracticeCtHistory authored = c.get();
        ListView cl = authored.findViewById(R.id.share_sample_list_view_slist_lv);
        assertTrue(rowsLoaded(cl));
        assertEquals("未通过", rowText(cl, 0, R.id.practice_list_item_state_tv));
        int rows = cl.getAdapter().getCount();
        PracticeShow s = openPractice(cl, authored);
        assertEquals(View.VISIBLE, s.findViewById(R.id.practice_show_refuse_note_rl).getVisibility());
        ShadowAlertDialog.reset();
        s.findViewById(R.id.practice_show_refuse_note_tv).performClick();
        assertTrue(TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("卦例不清", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("删除成功", toastAfter(() -> s.findViewById(R.id.practice_show_refuse_delete_tv).performClick()));
        assertTrue(s.isFinishing());
        c.pause().resume();
        assertEquals(rows - 1, cl.getAdapter().getCount());
    }

    @Test
    public void composeChecksTitleOptionsAndAnswer() {
        TestSupport.login(AUTHOR, PWD);
        PracticeInput p = openComposer();
        p.findViewById(R.id.practice_input_note_tv).performClick();
        assertEquals(PracticeInputNote.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals("标题不可为空", toastAfter(() -> setTitle(p, "  ")));
        setTitle(p, "卦例四");
        castReading(p);
        fillQuestion(p, 0, "世爻旺衰？", new String[] {"旺", "", "", ""}, 1);
        View save = ShadowDialog.getLatestDialog().findViewById(R.id.question_input_dlg_save_ll);
        assertEquals("至少输入两个选项", toastAfter(save::performClick));
        fillQuestion(p, 0, "世爻旺衰？", new String[] {"旺", "", "衰", ""}, 2);
        assertEquals("答案对应的选项不能为空", toastAfter(save::performClick));
        assertEquals(View.GONE, p.findViewById(R.id.practice_input_submit_ll).getVisibility());

        // three questions, the first deleted, one more: numbered 1-3 again
        ListView lv = p.findViewById(R.id.practice_input_question_lv);
        String[] ok = {"旺", "衰", "", ""};
        for (int i = 0; i < 3; i++) {
            fillQuestion(p, i, "问" + i, ok, 1);
            save.performClick();
        }
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        fillQuestion(p, 2, "问3", ok, 1);
        save.performClick();
        assertEquals("1. 问12. 问23. 问3", rowText(lv, 0, R.id.question_list_item_q_title_tv)
                + rowText(lv, 1, R.id.question_list_item_q_title_tv) + rowText(lv, 2, R.id.question_list_item_q_title_tv));
    }
}
