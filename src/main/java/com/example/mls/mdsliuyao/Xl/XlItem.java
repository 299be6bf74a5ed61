/*
 * One entry parsed from a list reply; kind 1 opens a sub-list and kind 0 opens a document.
 */
package com.example.mls.mdsliuyao.Xl;

/**
 * 列表数据对象
 *
 */
public class XlItem {
    int itemId=0;
    int parentId;
    int kind=0;
    String title="";
}
