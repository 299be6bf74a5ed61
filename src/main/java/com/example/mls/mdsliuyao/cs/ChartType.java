/*
 * Maps chart type codes to display labels. getTypeLabel compares the code with each of the four
 * constants and returns the matching label, or an empty string for any other code. A null type
 * throws NullPointerException.
 */
package com.example.mls.mdsliuyao.cs;

public class ChartType {
    public static String BASIC_TYPE = "basic";
    public static String TWO_YEAR_TYPE = "twoyear";
    public static String ONE_LUCK_TYPE = "oneluck";
    public static String RECENT_MARRIAGE_TYPE = "mrecent";

    public static String getTypeLabel(String type) {
        String label = "";
        if (type.equals(BASIC_TYPE)) {
            label = "基本情况+前一年";
        }
        if (type.equals(TWO_YEAR_TYPE)) {
            label = "未来两年测算";
        }
        if (type.equals(ONE_LUCK_TYPE)) {
            label = "阶段测算(10年)";
        }
        if (type.equals(RECENT_MARRIAGE_TYPE)) {
            label = "近期感情测算";
        }
        return label;
    }
}
