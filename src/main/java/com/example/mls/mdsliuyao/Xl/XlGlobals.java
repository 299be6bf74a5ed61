/*
 * Static values that a list click sets for the next screen to read.
 */
package com.example.mls.mdsliuyao.Xl;

public class XlGlobals {
    public static String currentTitle="";
    public static int parentId=0;
    public static int docId=0;
    public static int mode=0; // 0 顶层列表，1 子列表
}
