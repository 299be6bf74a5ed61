/*
 * Names of the three membership fees; UpdateHuiyuanNote.findPrice matches them against the fy_name
 * values from the server.
 */
package com.example.mls.mdsliuyao.member;

public class PriceKeys {
    public static String item1Key = "ly_m_1";
    public static String item2Key = "ly_m_3";
    public static String item3Key = "ly_m_5";
}
