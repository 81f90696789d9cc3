package com.yuyh.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/* Stand-in for the yuyh library's time formatting. */
public class TimeUtil {

    /** millis as "yyyy-MM-dd HH:mm". */
    public static String getAllTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
