package com.example.mls.mdsliuyao.hexagram;

/**
 * The current reading, shared by the screens through static fields. Line code: index 0 is the
 * bottom line; '1' yang, '2' yin, '3' moving yang, '0' moving yin.
 */
public class GuaSelection {
	public static String question = "";
	public static String note = "";
	public static String input = "";
	public static int year, month, day, hour, minute;
	public static String yearGz = "", monthGz = "", dayGz = "", hourGz = "";
	public static String lunarYear = "";
	public static int lunarMonth, lunarDay;
	public static boolean reversed;
	public static boolean isCollected;
	public static int recordId;
	public static int index;

	/** True when the line code has no moving line. */
	public static boolean isStatic() {
		return input.indexOf('0') < 0 && input.indexOf('3') < 0;
	}
}
