/*
 * Holds one note's id, title, content and timestamp, with zero or empty defaults.
 */
package com.example.mls.mdsliuyao.user;

public class NoteRecord {

    int id = 0;
    String title = "";
    String content = "";
    long timestamp = 0L;

}
