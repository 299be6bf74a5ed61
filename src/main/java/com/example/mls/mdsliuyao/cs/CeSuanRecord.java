/*
 * Plain data holder for one 我的测算 row; string fields start empty rather than null, and numeric
 * fields start at zero.
 */
package com.example.mls.mdsliuyao.cs;

/**
 * One row of 我的测算 (QueryCsList).
 */
public class CeSuanRecord {
    public int csId;
    public int birthYear, birthMonth, birthDay, birthHour, birthMinute;
    public int birthSex, birthZws;
    public String csType = "";
    public String csNo = "";
    public long csTime;
    public String userName = "";

    public CeSuanRecord() {}
}
