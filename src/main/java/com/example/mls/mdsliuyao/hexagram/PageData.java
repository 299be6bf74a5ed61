/*
 * Mutable page holder: title, position index, timestamp, selection flag, and an item list that
 * starts empty rather than null.
 */
package com.example.mls.mdsliuyao.hexagram;

import java.util.ArrayList;
import java.util.List;

public class PageData {
	public String title=null;
	public int index=0;
	long timestamp=0;
	boolean selected=false;
	List<PageItem> items=new ArrayList<PageItem>();
}
