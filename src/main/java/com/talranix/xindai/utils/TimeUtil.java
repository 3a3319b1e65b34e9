/*
 * Formats and compares times for display, mostly as Chinese relative labels. The long-based
 * formatters take Unix seconds and move one Calendar backward through a series of boundaries: the
 * end of today, today's midnight, yesterday's midnight, then January 1 of that year. They return
 * at the first boundary the time is past. The string-based methods parse the pattern yyyy-MM-dd
 * HH:mm:ss, either with the per-thread formatters or with a fresh SimpleDateFormat on each call.
 * Parse failures are swallowed and give an empty string, null or 0, depending on the method.
 */
package com.talranix.xindai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @功能简介: 时间处理工具类
 */
public class TimeUtil {
    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance. toDate
     * parses with this one, and data_time compares calendar days with the date-only one below.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private TimeUtil() {

    }

    /**
     * Expects seconds, not milliseconds. A value of 0 returns an empty string, and any other value
     * is multiplied by 1000 before use.
     */
    public static String getTimeStr(long time) {
        if (time == 0) {
            return "";
        }
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(time * 1000);
        Date timeDate = timeCal.getTime();
        Calendar today = Calendar.getInstance();
        // Only the hour and minute are moved, so this boundary keeps the current seconds. Times
        // past it, which are later than today, get the full date with the year.
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        if (today.before(timeCal)) {
            return new SimpleDateFormat("yyyy年MM月dd日").format(timeDate);
        }
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Example: a time of 09:15 today is past today's midnight, so it returns "09:15".
        if (today.before(timeCal)) {
            return new SimpleDateFormat("HH:mm").format(timeDate);
        }
        // This is now yesterday's midnight, so anything from then until today's midnight is
        // labelled 昨天.
        today.add(Calendar.DATE, -1);
        if (today.before(timeCal)) {
            return "昨天";
        }
        // Moves to January 1 of the year that yesterday falls in. Earlier times within that year
        // show the month and day without the year, and older ones show the full date.
        today.set(Calendar.DAY_OF_MONTH, 1);
        today.set(Calendar.MONTH, Calendar.JANUARY);
        if (today.before(timeCal)) {
            return new SimpleDateFormat("M月d日").format(timeDate);
        }
        return new SimpleDateFormat("yyyy年MM月dd日").format(timeDate);
    }

    /**
     * Follows the same steps as getTimeStr(long), with two differences: any time not before now
     * gets the full date, and the yesterday and this-year labels also carry HH:mm, e.g. 昨天14:05.
     */
    public static String getChatTimeStr(long time) {
        if (time == 0) {
            return "";
        }
        // 比较比较今天时间和此时间
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(time * 1000);
        Date timeDate = timeCal.getTime();
        Calendar today = Calendar.getInstance();
        if (!today.after(timeCal)) {
            return new SimpleDateFormat("yyyy年MM月dd日").format(timeDate);
        }
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (today.before(timeCal)) {
            return new SimpleDateFormat("HH:mm").format(timeDate);
        }
        today.add(Calendar.DATE, -1);
        if (today.before(timeCal)) {
            return "昨天" + new SimpleDateFormat("HH:mm").format(timeDate);
        }
        today.set(Calendar.DAY_OF_MONTH, 1);
        today.set(Calendar.MONTH, Calendar.JANUARY);
        if (today.before(timeCal)) {
            return new SimpleDateFormat("M月d日 HH:mm").format(timeDate);
        }
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timeDate);
    }

    /**
     * 返回开始时间和结束时间的差自定义显示
     *
     * @param endTime   结束时间
     * @param startTime 开始时间
     * @return 返回结果
     */
    public static String getTimeStr(String endTime, String startTime) {
        // Both strings must match yyyy-MM-dd HH:mm:ss. Any exception, including a parse failure,
        // leaves the result as the empty string.
        String time_before = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date end_d = sdf.parse(endTime);
            java.util.Date start_d = sdf.parse(startTime);
            // Whole seconds, truncated. Example: 125 s takes the middle branch and gives 00:02:05,
            // while 3725 s takes the last branch and gives 01:02:05. Hours are not capped at 24.
            long cha = (end_d.getTime() - start_d.getTime()) / 1000;
            if (cha <= 59) {
                time_before = String.format("00:00:%02d", cha);
            } else if (cha <= 3599 - 59) {
                time_before = String.format("00:%02d:%02d", cha / 60, cha % 60);
            } else {
                time_before = String.format("%02d:%02d:%02d", cha / 3600, cha / 60 % 60, cha % 60);
            }
        } catch (Exception e) {
        }
        return time_before;
    }

    /**
     * 将日期格式化为yyyy-MM-dd字符串
     *
     * @param time 日期
     * @return 返回时间的字符串
     */
    public static String dateToStr(Date time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(time);
    }

    /**
     * 本地时间差显示
     *
     * @param dateStr 时间字符串
     * @return 返回结果
     */
    public static String data_time(String dateStr) {
        // toDate returns null for text that is not in yyyy-MM-dd HH:mm:ss.
        Date date = toDate(dateStr);
        String dateStr2 = "";
        Calendar calendar = Calendar.getInstance();
        // This same-day result is overwritten below, because the same local date gives a day
        // difference of 0.
        if (dateFormater2.get().format(calendar.getTime()).equals(dateFormater2.get().format(date))) {// 判断是否是同一天
            int time2 = (int) ((date.getTime() - calendar.getTimeInMillis()) / (3600 * 1000));
            if (time2 == 0) {
                dateStr2 = Math.max((date.getTime() - calendar.getTimeInMillis()) / (60 * 1000), 1) + "分钟";
            } else {
                dateStr2 = time2 + "小时";
            }
        }
        // Adding each instant's zone offset before dividing by 86400000 ms turns it into a local
        // day number. The difference therefore counts calendar days, not 24-hour spans. Example:
        // 23:00 today against 01:00 tomorrow differ by 1 and give 1天.
        int time = (int) ((date.getTime() + calendar.getTimeZone().getOffset(date.getTime())) / (86400 * 1000)
                - (calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())) / (86400 * 1000));
        if (time == 0) {
            // Hours and minutes are truncated toward zero. A future time 2 h 30 min away gives
            // 2小时, and one 20 min away gives 20分钟. A past time under an hour is raised to 1分钟 by
            // Math.max.
            int time2 = (int) ((date.getTime() - calendar.getTimeInMillis()) / (3600 * 1000));
            if (time2 == 0) {
                dateStr2 = Math.max((date.getTime() - calendar.getTimeInMillis()) / (60 * 1000), 1) + "分钟";
            } else {
                dateStr2 = time2 + "小时";
            }
        } else if (time > 0) {
            dateStr2 = time + "天";
        } else if (time < 0) {
            // Every earlier calendar day collapses to "0".
            dateStr2 = "0";
        }
        return dateStr2;
    }

    /**
     * Uses the per-thread full formatter. Unparseable text returns null, which callers such as
     * data_time must expect.
     */
    public static Date toDate(String str) {
        try {
            return dateFormater.get().parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 返回系统时间yyyymmdd
     *
     * @return 返回结果
     */
    public static String SystemTime2() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new java.util.Date());
    }

    /**
     * Counts whole days from dt_Start to dt_end, truncated toward zero, so 2 days 23 hours gives
     * 2. A parse failure also returns 0.
     */
    public static long Comparison(String dt_Start, String dt_end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date startTime = format.parse(dt_Start);
            java.util.Date end_d = format.parse(dt_end);
            return (end_d.getTime() - startTime.getTime()) / (60 * 60 * 24 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回系统时间yyyy-mm-dd hh:mm:ss
     *
     * @return 返回结果
     */
    public static String SystemTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new java.util.Date());
    }

    /**
     * 返回系统时间
     */
    public static String getStringTimer_hm() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date();
        return formatter.format(curDate);
    }
}
