package com.example.mls.mdsliuyao.cs;

/**
 * One liuyear (or luck period) block of an analysis.
 */
public class LiuyearInfo {
    public String nameInfo = "";
    public int xj = 0;
    public int liuyearCount = 0;
    public int liuyearSwitch = 0;
    public String summary = "";
    public String xi = "";
    public String xiong = "";
    public String health = "";
    public String liuqin = "";
    public String marriage = "";
    public String action = "";

    public LiuyearInfo() {}
}
