package com.example.mls.mdsliuyao.user;

public class NoteRecord {

    int kind = 0;
    String title = "";
    String content = "";
    String hexagram = "";
    String changedHexagram = "";

    long createdTime = 0L;
    long updatedTime = 0L;
    long eventTime = 0L;

    /**
     * Starts at -1. Text fields start empty and all times start at 0.
     */
    int position = -1;
}
