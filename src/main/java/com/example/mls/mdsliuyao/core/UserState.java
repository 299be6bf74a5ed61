/*
 * Holds one shared status code in a static field. Each notify call overwrites the previous code,
 * and each is-check tests for one exact value.
 */
package com.example.mls.mdsliuyao.core;

public class UserState {
    public static String label = "";
    public static int defaultIndex = -1;
    private static int state = 0;

    /**
     * Back to 0, which no is-check in this class matches, so every query returns false until a
     * notify call sets a new code.
     */
    public static void resetState() {
        state = 0;
    }

    public static boolean isRecordDeleted() {
        return state == 8;
    }

    public static void notifyRecordDeleted() {
        state = 8;
    }

    public static boolean isRecordUpdated() {
        return state == 9;
    }

    public static void notifyRecordUpdated() {
        state = 9;
    }

    public static void notifyShareOpened() {
        state = 6;
    }

    public static void notifyRecordsImported() {
        state = 10;
    }

    public static boolean isRecordsImported() {
        return state == 10;
    }

    public static void notifyPracticeDeleted() {
        state = 11;
    }

    public static boolean isPracticeDeleted() {
        return state == 11;
    }

}
