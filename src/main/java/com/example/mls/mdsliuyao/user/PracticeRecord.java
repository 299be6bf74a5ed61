/*
 * Plain holder for one practice entry; fields start at zero or empty strings, except flag at -1.
 */
package com.example.mls.mdsliuyao.user;

public class PracticeRecord {

    int practiceId = 0;
    String authorId = "";
    String title = "";
    String hexagram = "";
    String changedHexagram = "";

    long createdTime = 0L;
    long endTime = 0L;
    long answerTime = 0L;

    int flag = -1;
}
