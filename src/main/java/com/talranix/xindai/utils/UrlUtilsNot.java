/*
 * Both patterns are compiled once and shared; each call returns a new Matcher over the given text.
 */
package com.talranix.xindai.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找出文字里的电话号码和网址（不改动文字）。
 */
public class UrlUtilsNot {

    // 手机号，或带区号的座机号
    private static final Pattern CALL = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})(?!\\d)");
    /**
     * Case-insensitive; a link runs until the first character outside the ASCII URL set, such as a
     * space or Chinese text.
     */
    private static final Pattern URL = Pattern.compile(
            "(?i)(https?://|www\\.)[a-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    public static Matcher getCallMatcher(String text) {
        return CALL.matcher(text);
    }

    public static Matcher getUrlMatcher(String text) {
        return URL.matcher(text);
    }
}
