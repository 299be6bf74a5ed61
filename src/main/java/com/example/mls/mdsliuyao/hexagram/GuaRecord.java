package com.example.mls.mdsliuyao.hexagram;

/**
 * One row of the table gua (core/QuestionDatabase), one field per column in column order.
 */
public class GuaRecord {
    public int id = 0;
    /** question_for: the stored "question#note"; GuaListActivity keeps the question alone after the split. */
    public String name = "";
    public String note = "";
    /** question_input: the six-line code. */
    public String input = "";
    /** question_thisgua and question_togua ("static" when no line moves). */
    public String benName = "";
    public String bianName = "";
    /** question_yal_year, _month, _day, question_hour, question_munite. */
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public int hour = 0;
    public int minute = 0;
    /** qustion_save_time: epoch milliseconds as read, formatted by GuaListActivity for display. */
    public String savedTime = "";
    public boolean reversed = false;
    public boolean isSaved = false;
}
