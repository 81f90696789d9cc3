package com.yuyh.library.utils;

/* Stand-in for the yuyh library's string helpers. */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
