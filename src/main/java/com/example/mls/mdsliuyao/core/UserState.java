package com.example.mls.mdsliuyao.core;

public class UserState {
    public static String label = "";
    public static int defaultIndex = -1;
    private static int state = 0;

    public static void resetState() {
        state = 0;
    }

    public static boolean isState8() {
        return state == 8;
    }

    public static void notifyRecordDeleted() {
        state = 8;
    }

    public static boolean isState9() {
        return state == 9;
    }

    public static void notifyRecordUpdated() {
        state = 9;
    }

    public static void setState6() {
        state = 6;
    }

    public static void setState10() {
        state = 10;
    }

    public static boolean isState10() {
        return state == 10;
    }

    public static void setState11() {
        state = 11;
    }

    public static boolean isState11() {
        return state == 11;
    }

}
