/*
 * Simple pair of two strings, both starting empty rather than null.
 */
package com.example.mls.mdsliuyao.hexagram;

public class TextPair {
	String first="";
	String second="";
}
