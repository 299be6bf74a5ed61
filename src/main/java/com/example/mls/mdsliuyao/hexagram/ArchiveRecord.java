/*
 * Plain holder for a record's name, content text and time, each starting as null.
 */
package com.example.mls.mdsliuyao.hexagram;

import java.util.Date;

public class ArchiveRecord {
	String name=null;
	String content=null;
	Date time=null;
}
