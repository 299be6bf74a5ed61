package com.example.mls.mdsliuyao.hexagram;

/**
 * An entry of PageData.items. Nothing reads an entry's members, so it declares none.
 */
public class PageItem {
}
