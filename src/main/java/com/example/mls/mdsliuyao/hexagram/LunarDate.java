package com.example.mls.mdsliuyao.hexagram;

/**
 * A lunar date. month is the plain month number 1-12, also in a leap month.
 */
public class LunarDate {
	public int year;
	public int month;
	public int day;
}
