/*
 * A mutable pair of text and a number, which default to an empty string and zero.
 */
package com.example.mls.mdsliuyao.cs;

public class TextValuePair {
    public String text = "";
    public double value = 0;
    public TextValuePair() {}
}
