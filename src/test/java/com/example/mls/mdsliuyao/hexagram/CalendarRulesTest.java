/*
 * Checks the date rules the chart rests on by calling the converters and lookup tables directly,
 * with no screen. The pillars helper joins the four two-character pillars for a date and hour, and
 * lunar joins the lunar year, month and day with dashes. Each test then compares fixed dates with
 * expected answers, many of them on either side of a solar term.
 */
package com.example.mls.mdsliuyao.hexagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules the chart rests on: pillars, lunar date, void branches, tables and notes. */
public class CalendarRulesTest {

  static String pillars(int y, int m, int d, int h) {
    LunarCalendar lc = new LunarCalendar(y, m, d, h, 0, 1);
    // A refused date fails the test here, before any pillar is read.
    assertTrue(lc.convert());
    return lc.yearGz + lc.monthGz + lc.dayGz + lc.hourGz;
  }

  static String lunar(int y, int m, int d) {
    LunarDate ld = LunarDateConverter.toLunar(y, m, d);
    return ld.year + "-" + ld.month + "-" + ld.day;
  }

  @Test
  public void yearAndMonthPillarsTurnAtTheSolarTerms() {
    // 立春 2024-02-04, 惊蛰 2024-03-05; the lunar new year (02-10) does not turn the year pillar.
    assertEquals("癸卯乙丑", pillars(2024, 2, 3, 12).substring(0, 4));
    assertEquals("甲辰丙寅", pillars(2024, 2, 4, 12).substring(0, 4));
    assertEquals("甲辰丙寅", pillars(2024, 3, 4, 12).substring(0, 4));
    assertEquals("甲辰丁卯", pillars(2024, 3, 5, 12).substring(0, 4));
    assertEquals("己卯丙子戊午戊午", pillars(2000, 1, 1, 12));
  }

  @Test
  public void ziHourStartsTheNextDay() {
    assertEquals("甲辰甲子", pillars(2024, 2, 10, 0).substring(4));
    assertEquals("甲辰乙亥", pillars(2024, 2, 10, 22).substring(4));
    // Hour 23 already belongs to the next day: 2024-02-10 at 23 reads as a 乙巳 day with a 丙子 hour,
    // while at 22 it is still a 甲辰 day with an 乙亥 hour.
    assertEquals("乙巳丙子", pillars(2024, 2, 10, 23).substring(4));
    // A year-1900 date and 30 February must both be refused.
    assertFalse(new LunarCalendar(1900, 6, 1, 0, 0, 1).convert());
    assertFalse(new LunarCalendar(2023, 2, 30, 0, 0, 1).convert());
  }

  @Test
  public void leapMonthKeepsThePlainMonthNumber() {
    assertEquals("2023-2-29", lunar(2023, 4, 19)); // 闰二月廿九
    assertEquals("2023-3-1", lunar(2023, 4, 20));
    assertEquals("2020-4-1", lunar(2020, 5, 23)); // 闰四月初一
    // Before the lunar new year the date stays in lunar 2023, month 12.
    assertEquals("2023-12-24", lunar(2024, 2, 3));
  }

  @Test
  public void tableLookUps() {
    assertEquals("戌亥", ElementUtil.dayEmptyOf("甲子"));
    assertEquals("子丑", ElementUtil.dayEmptyOf("癸亥"));
    assertEquals("辰巳", ElementUtil.dayEmptyOf("丙申"));
    // 亥, the twelfth branch, gives 11, so indexes start at 0.
    assertEquals(11, ElementUtil.branchIndex("亥"));
    assertTrue(ElementUtil.isCombine("亥", "寅"));
    assertFalse(ElementUtil.isCombine("子", "午"));
    assertTrue(ElementUtil.isOvercome("午", "子"));
    assertFalse(ElementUtil.isOvercome("子", "卯"));
    String huaGai = "";
    for (String b : new String[] {"子", "辰", "申", "酉", "寅", "亥"}) {
      huaGai += GanZhiTable.huaGai(b);
    }
    // Branches of one group share an answer: 子, 辰 and 申 each give 辰.
    assertEquals("辰辰辰丑戌未", huaGai);
    HexagramCatalog catalog = new HexagramCatalog();
    // Only the bottom line of 地雷复 is yang, so the first character of the input is the bottom line.
    assertEquals("地雷复", catalog.findHexagram("122222").name);
    assertTrue(catalog.findText("地雷复").startsWith("复"));
  }

  @Test
  public void notesFollowTheBranches() {
    assertEquals("世合印：主亲近，利感情与合作。", HexagramCatalog.shiYingText("寅", "亥", "子", "子"));
    String notes = HexagramCatalog.shiYingText("子", "午", "丑", "寅");
    assertTrue(notes.startsWith("世应相克") && notes.contains("\n世合月建"));
    assertEquals(null, HexagramCatalog.voidLineText("官 卯木", "申酉", true));
    assertTrue(HexagramCatalog.voidLineText("孙 酉金", "申酉", false).startsWith("应爻逢空"));
  }
}
