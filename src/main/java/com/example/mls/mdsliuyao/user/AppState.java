/*
 * Holds app-wide values as public static fields with their starting defaults, so every class in
 * the process reads and writes one shared copy directly. Nothing in this class changes them after
 * their initializers.
 */
package com.example.mls.mdsliuyao.user;

import android.content.res.Configuration;
import android.content.res.Resources;

public class AppState {
    public static boolean loggedIn = false;
    public static String token = "";
    public static String mDc = "";

    /**
     * The "= 0" applies only to SH. SW also starts at 0 because static int fields default to zero.
     */
    public static int SW, SH = 0;
    public static Resources resources = null;
    public static Configuration configuration = null;
    public static boolean darkMode = false;
    public static boolean networkAvailable = false;
    public static int networkFailedCount = 0;

    public static boolean fetchingDc = false;
    public static boolean anonymous = false;
    public static boolean solarCalendar = false;
    public static String mPhone = "", mEmail = "";
    public static int uid = 0;
    public static int newVersion = 0;

    public static int ddp = 0;
    public static int drpp = 0;
    public static int ssi = 0;
    public static int dz = 0;
    public static int drp = 0;
    public static int ai = 0;
    public static String sessionId = "";
    public static String wx = "";
    public static String mName = "";
    public static boolean leapMonth = false;
    public static String appName = "";

    public static boolean orStamp = true;
    public static boolean initSSg = true;
    public static boolean currentSSg = false;
    public static boolean initVoice = false;

    /**
     * Each stem-branch string starts as "甲子", and DTg starts as "甲".
     */
    public static String stemBranchYear = "甲子", stemBranchMonth = "甲子", stemBranchDay = "甲子", stemBranchHour = "甲子", DTg = "甲";
    /**
     * 0 = 女, anything else = 男.
     */
    public static int gender = 0;
    public static int dtLp = 0;

    /**
     * Only sQi has an explicit initializer. sGz and sDzf start at the static int default of zero.
     */
    public static int sGz, sDzf, sQi = 0;

    /**
     * Likewise, only mPayment is initialized here. selectedLevel and highest start at zero by
     * default.
     */
    public static int selectedLevel, highest, mPayment = 0;
}
