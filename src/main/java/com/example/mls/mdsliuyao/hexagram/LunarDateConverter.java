package com.example.mls.mdsliuyao.hexagram;

import cn.hutool.core.date.ChineseDate;

import java.time.LocalDate;

/**
 * Solar to lunar date conversion (1901-2099), done by hutool's ChineseDate.
 */
public class LunarDateConverter {

	public static LunarDate toLunar(int year, int month, int day) {
		ChineseDate cd = new ChineseDate(LocalDate.of(year, month, day));
		LunarDate ld = new LunarDate();
		ld.year = cd.getChineseYear();
		// hutool numbers a leap month one higher than the month it repeats
		ld.month = cd.isLeapMonth() ? cd.getMonth() - 1 : cd.getMonth();
		ld.day = cd.getDay();
		return ld;
	}
}
