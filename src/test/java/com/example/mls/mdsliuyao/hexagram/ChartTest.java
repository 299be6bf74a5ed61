/*
 * Drives the chart screen through the static GuaSelection fields. The open helper fills the
 * fields, then builds and sets up ShowLiuYaoForm, which shows the reading as soon as setup
 * returns. Each test reads the screen's text views by id, covering both hexagram names, the four
 * pillars, the void branches, the lunar date, the spirits and the note panel.
 */
package com.example.mls.mdsliuyao.hexagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.mls.mdsliuyao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chart screen: ShowLiuYaoForm shows the reading held in GuaSelection. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

  /**
   * The fields are static and shared, so each call sets every value the reading needs, including
   * reversed and isCollected, and nothing is left from an earlier reading.
   */
  static ShowLiuYaoForm open(String input, int y, int m, int d, int h, int min, String note) {
    GuaSelection.question = "问工作";
    GuaSelection.note = note;
    GuaSelection.input = input;
    GuaSelection.year = y;
    GuaSelection.month = m;
    GuaSelection.day = d;
    GuaSelection.hour = h;
    GuaSelection.minute = min;
    GuaSelection.reversed = false;
    GuaSelection.isCollected = false;
    return Robolectric.buildActivity(ShowLiuYaoForm.class).setup().get();
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void movingReadingShowsBothHexagramsPillarsAndSpirits() {
    // 2024-02-10 is the lunar new year, a 甲辰 day; 立春 (02-04) has passed: 甲辰 year, 丙寅 month.
    ShowLiuYaoForm f = open("311111", 2024, 2, 10, 10, 30, "备注一");

    assertEquals("乾: 乾为天", text(f, R.id.liuyao_thisguaname_tv));
    assertEquals("天风姤 :乾", text(f, R.id.liuyao_toguaname_tv));
    assertEquals("六冲卦", text(f, R.id.thisgua_tz_tv));
    // Digit 3 on the bottom line marks a moving line: it shows O- with an arrow, and '311111'
    // turns from 乾为天 into 天风姤.
    assertEquals("O-", text(f, R.id.liuyao_shiying0_tv));
    assertEquals("->", text(f, R.id.liuyao_arraw0_tv));
    assertEquals("世", text(f, R.id.liuyao_shiying5_tv));
    assertEquals("父 丑土", text(f, R.id.liuyao_toliuqin0_tv));
    assertEquals("(甲辰年) ", text(f, R.id.liuyao_year_key_tv));
    assertEquals(" 丙寅 ", text(f, R.id.liuyao_month_key_tv));
    assertEquals(" 甲辰 ", text(f, R.id.liuyao_day_key_tv));
    // A 甲辰 day has 寅卯 as its void branches, and 10:30 falls in the 己巳 hour.
    assertEquals(" (日空 寅卯)", text(f, R.id.liuyao_xk_tv));
    assertTrue(text(f, R.id.yao_qustion_time_tv).endsWith("农历2024年1月1, 己巳 时"));
    // On a 甲 day the spirits start with 龙 on the bottom line and end with 玄 on the top.
    assertEquals("龙", text(f, R.id.liuyao_liushen0_tv));
    assertEquals("玄", text(f, R.id.liuyao_liushen5_tv));
    assertTrue(text(f, R.id.liuyao_ss_tv).contains("华盖-辰"));
    assertTrue(text(f, R.id.liuyao_yaoci_tv).startsWith("乾"));

    View toggle = f.findViewById(R.id.yao_qustion_for_show_note_tv);
    View notePanel = f.findViewById(R.id.yao_qustion_for_note_ll);
    // A non-empty note makes the toggle appear; two clicks open and then close the panel and
    // restore the label.
    toggle.performClick();
    assertEquals(View.VISIBLE, notePanel.getVisibility());
    toggle.performClick();
    assertEquals(View.GONE, notePanel.getVisibility());
    assertEquals("显示备注", text(f, R.id.yao_qustion_for_show_note_tv));

    f.findViewById(R.id.liuyao_show_form_title_back_iv).performClick();
    assertTrue(f.isFinishing());
  }

  @Test
  public void staticReadingInTheZiHourOfALeapMonth() {
    // 2023-03-22 is 闰二月初一, a 己卯 day; at 23:30 the 子 hour starts the 庚辰 day: 丙子 hour.
    ShowLiuYaoForm f = open("222222", 2023, 3, 22, 23, 30, "");

    assertEquals("坤: 坤为地", text(f, R.id.liuyao_thisguaname_tv));
    // With no moving line, the changed-hexagram name view is absent from the layout, so the lookup
    // gives null.
    assertEquals(null, f.findViewById(R.id.liuyao_toguaname_tv));
    assertEquals("(癸卯年) ", text(f, R.id.liuyao_year_key_tv));
    assertEquals(" 乙卯 ", text(f, R.id.liuyao_month_key_tv));
    assertEquals(" 庚辰 ", text(f, R.id.liuyao_day_key_tv));
    assertEquals(" (日空 申酉)", text(f, R.id.liuyao_xk_tv));
    assertTrue(text(f, R.id.yao_qustion_time_tv).endsWith("农历2023年2月1, 丙子 时"));
    // A 庚 day starts the spirits at 虎 and ends them at 蛇.
    assertEquals("虎", text(f, R.id.liuyao_liushen0_tv));
    assertEquals("蛇", text(f, R.id.liuyao_liushen5_tv));
    // 世 on the top line 孙 酉金, and 酉 is void on a 庚辰 day.
    assertTrue(text(f, R.id.liuyao_shikw_exp_tv).startsWith("世爻逢空"));
    // Only the 世 line is void here, so the 应 note is hidden, and the empty note hides the note
    // toggle.
    assertEquals(View.GONE, f.findViewById(R.id.liuyao_yingkw_exp_tv).getVisibility());
    assertEquals(View.GONE, f.findViewById(R.id.yao_qustion_for_show_note_tv).getVisibility());
  }
}
