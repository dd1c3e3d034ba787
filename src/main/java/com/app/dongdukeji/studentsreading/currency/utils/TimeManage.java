/*
 * Formats the current time with the caller's SimpleDateFormat pattern in the default locale and
 * time zone; an invalid pattern throws.
 */
package com.app.dongdukeji.studentsreading.currency.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeManage {
    public static String getTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
