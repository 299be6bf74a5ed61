/*
 * Callback that receives a question string and a note string.
 */
package com.example.mls.mdsliuyao.core;

/**
 * 结果回调接口
 *
 */
public interface ResultCallback {
    public void onResult(String question, String note);
}
