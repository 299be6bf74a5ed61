/*
 * Class with no fields and no behavior beyond its empty constructor.
 */
package com.example.mls.mdsliuyao.core;

public class PlaceholderHolder {

    public PlaceholderHolder(){

    }
}
