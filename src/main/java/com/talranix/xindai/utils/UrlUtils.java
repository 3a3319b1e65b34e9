/*
 * Web links are spanned first, then phone numbers, both found with the patterns from UrlUtilsNot
 * on a SpannableString copy of the text.
 */
package com.talranix.xindai.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.regex.Matcher;

/**
 * 给文字里的网址和电话号码加上链接。
 */
public class UrlUtils {

    /**
     * 网址链到该网址（www. 开头的补上 http://），电话号码链到 tel:
     */
    public static CharSequence formatUrlString(String text) {
        SpannableString s = new SpannableString(text);
        Matcher url = UrlUtilsNot.getUrlMatcher(text);
        while (url.find()) {
            String link = url.group();
            if (!link.toLowerCase().startsWith("http")) {
                link = "http://" + link;
            }
            s.setSpan(new URLSpan(link), url.start(), url.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher call = UrlUtilsNot.getCallMatcher(text);
        while (call.find()) {
            if (s.getSpans(call.start(), call.end(), URLSpan.class).length == 0) {
                s.setSpan(new URLSpan("tel:" + call.group()), call.start(), call.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }
}
