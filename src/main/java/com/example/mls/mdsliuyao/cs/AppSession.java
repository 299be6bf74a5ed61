package com.example.mls.mdsliuyao.cs;

/**
 * Static state of the 测算 flow, shared by its screens (no Intent extras are used).
 * Strings start as "" because the screens call equals/length on them.
 */
public class AppSession {
    /** Report mode: "free", "old" (from 我的测算), "gm" (just bought), "gm_st" (another hour). */
    public static String mode = "";
    /** Order number of the calculation (cs_no). */
    public static String csNo = "";
    /** Record id (cs_id) of a calculation reopened from 我的测算. */
    public static int recordId = 0;

    /** Solar birth date and time. */
    public static int birthYear, birthMonth, birthDay, birthHour, birthMinute;
    /** 0 = female, 1 = male. */
    public static int birthSex = 1;
    public static int birthZws = 0;
    /** The same birth date in the lunar calendar (display only). */
    public static int lunarYearAlt, lunarMonthAlt, lunarDayAlt;
    public static String userName = "";
    public static String nameInfo = "";

    /** ChartType constant of the item being bought, or "". */
    public static String chartType = "";
    /** Luck period (大运) of the last basic analysis: start year and name. */
    public static int luckStartYear = 0;
    public static String luckName = "";

    public static boolean fromRecord = false;
    /** Set when CeSuanItem is opened after the basic analysis: the basic item is then hidden. */
    public static boolean skipHistory = false;
    public static boolean timeSelected = false;
    /** Set by CSMainActivity to show the disclaimer; CeSuanNoteForm clears it. */
    public static boolean noteShown = false;

    /** Clears what belongs to the previous order before a new purchase. */
    public static void resetState() {
        chartType = "";
        csNo = "";
    }
}
