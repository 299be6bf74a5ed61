package com.example.mls.mdsliuyao.hexagram;

import cn.hutool.core.date.chinese.GanZhi;

import java.time.LocalDate;

/**
 * The four pillars of a solar date and time (1901-2099). The year pillar turns at 立春 and the
 * month pillar at the solar terms (节), by day. The day turns at 23:00, the start of the 子 hour.
 * flag 1 means the input date is solar.
 */
public class LunarCalendar {
	static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

	final int year, month, day, hour, minute, flag;
	public String yearGz = "", monthGz = "", dayGz = "", hourGz = "";

	public LunarCalendar(int year, int month, int day, int hour, int minute, int flag) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.flag = flag;
	}

	/** Computes the pillars; false when the date or hour is invalid or out of range. */
	public boolean convert() {
		if (flag != 1 || year < 1901 || year > 2099 || hour < 0 || hour > 23) {
			return false;
		}
		LocalDate date;
		try {
			date = LocalDate.of(year, month, day);
		} catch (RuntimeException e) {
			return false;
		}
		monthGz = GanZhi.getGanzhiOfMonth(year, month, day);
		// before 立春 (January, or February still in the 丑 month) the pillar year is the previous one
		int y = (month == 1 || (month == 2 && monthGz.charAt(1) != '寅')) ? year - 1 : year;
		yearGz = "" + STEMS.charAt(((y - 4) % 10 + 10) % 10) + BRANCHES.charAt(((y - 4) % 12 + 12) % 12);
		LocalDate d = hour == 23 ? date.plusDays(1) : date;
		dayGz = GanZhi.getGanzhiOfDay(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
		int b = (hour + 1) / 2 % 12;
		int s = (STEMS.indexOf(dayGz.charAt(0)) % 5 * 2 + b) % 10;
		hourGz = "" + STEMS.charAt(s) + BRANCHES.charAt(b);
		return true;
	}
}
