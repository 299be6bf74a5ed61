/*
 * Holds one share entry, filled field by field by ShareListFragment.parseItems from the matching
 * JSON keys.
 */
package com.example.mls.mdsliuyao.user;

import com.example.mls.mdsliuyao.core.PlaceholderHolder;

public class ShareRecord extends PlaceholderHolder {
    public int sid;
    public String userName;
    public int sex;
    public String solarBirthday;
    public String lunarBirthday;
    public long shareTime;
    public int hasSame;
}
