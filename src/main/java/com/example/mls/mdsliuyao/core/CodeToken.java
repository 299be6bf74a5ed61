/*
 * Pairs a session counter with the code derived from it; SessionManager.nextCodeToken fills both.
 */
package com.example.mls.mdsliuyao.core;

public class CodeToken
{
	public long counter;

	public String code;
	
	public CodeToken()
	{
		counter = 0;
		code = "";
	}
}
