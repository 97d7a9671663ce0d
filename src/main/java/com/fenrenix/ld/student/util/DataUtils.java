package com.fenrenix.ld.student.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 * <p>
 * Server times are in seconds. getFirstTimeOfDay, getWeekDate and the getWeek methods work in
 * milliseconds, as their callers in the timetable expect; getTimeOfDay takes the milliseconds of
 * getFirstTimeOfDay and answers seconds.
 */
public class DataUtils {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 日期，如 "2015-12-01 "
     */
    public static String timeStr(Calendar calendar) {
        return format(calendar.getTimeInMillis(), "yyyy-MM-dd ");
    }

    /**
     * @param time 秒
     * @return 如 "2015-12-01 09:30:00"
     */
    public static String timeStrForSecond(long time) {
        return format(time * SECOND, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 聊天列表时间：今天显示 "HH:mm"，今年显示 "MM-dd HH:mm"，更早显示 "yyyy-MM-dd HH:mm"
     *
     * @param time 秒
     */
    public static String timeStrForChatList(long time) {
        long millis = time * SECOND;
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(millis, "yyyy-MM-dd HH:mm");
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "HH:mm");
    }

    /**
     * @param time 秒
     * @return 如 "12月01日"
     */
    public static String timeStrForMonth(long time) {
        return format(time * SECOND, "MM月dd日");
    }

    /**
     * @param time 秒
     * @return 如 "2015-12-01"
     */
    public static String timeStrForMonth2(long time) {
        return format(time * SECOND, "yyyy-MM-dd");
    }

    /**
     * @param time 秒
     * @return 如 "09:30"
     */
    public static String timeStrForHour(long time) {
        return format(time * SECOND, "HH:mm");
    }

    /**
     * @param time 秒
     * @return 如 "2015-12-01"
     */
    public static String getDateString(long time) {
        return format(time * SECOND, "yyyy-MM-dd");
    }

    /**
     * @param millis  毫秒
     * @param pattern SimpleDateFormat 格式
     */
    public static String getStringByFormat(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * 剩余时间的粗略描述，如 "3天"、"5小时"、"20分钟"
     *
     * @param millis 剩余毫秒
     */
    public static String getDateDescription(long millis) {
        if (millis >= DAY) {
            return millis / DAY + "天";
        }
        if (millis >= HOUR) {
            return millis / HOUR + "小时";
        }
        return Math.max(1, millis / MINUTE) + "分钟";
    }

    /**
     * 倒计时描述（HTML），如 "1天2小时3分4秒"，数字为红色
     *
     * @param millis 剩余毫秒
     */
    public static String getTimeDescription(long millis) {
        return number(millis / DAY) + "天"
                + number(millis % DAY / HOUR) + "小时"
                + number(millis % HOUR / MINUTE) + "分"
                + number(millis % MINUTE / SECOND) + "秒";
    }

    private static String number(long value) {
        return "<font color=\"#FF5A00\">" + value + "</font>";
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 1 = 星期一 … 7 = 星期日
     */
    private static int weekDay(Calendar calendar) {
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    private static Calendar startOfWeek(long millis) {
        Calendar calendar = startOfDay(millis);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - weekDay(calendar));
        return calendar;
    }

    /**
     * @param time 秒
     * @return 当天 00:00，毫秒
     */
    public static long getFirstTimeOfDay(long time) {
        return startOfDay(time * SECOND).getTimeInMillis();
    }

    /**
     * @return 本周一 00:00，秒
     */
    public static long getFirstDayOfWeek() {
        return startOfWeek(System.currentTimeMillis()).getTimeInMillis() / SECOND;
    }

    /**
     * @param dayStart 某天 00:00，毫秒（getFirstTimeOfDay 的结果）
     * @param time     "HH:mm:ss"
     * @return 当天该时刻，秒
     */
    public static long getTimeOfDay(long dayStart, String time) {
        String[] parts = time.split(":");
        return dayStart / SECOND + Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    /**
     * @param date 毫秒
     * @return 所在月份，如 "12月"
     */
    public static String getWeek(long date) {
        return format(startOfWeek(date).getTimeInMillis(), "M月");
    }

    /**
     * @param date 毫秒
     * @param day  1 = 星期一 … 7 = 星期日
     * @return date 所在周该天的日期，如 "12-01"
     */
    public static String getWeek(long date, int day) {
        Calendar calendar = startOfWeek(date);
        calendar.add(Calendar.DAY_OF_MONTH, day - 1);
        return format(calendar.getTimeInMillis(), "MM-dd");
    }

    /**
     * @param date 毫秒
     * @return 所在周周一 00:00，毫秒
     */
    public static long getWeekDate(long date) {
        return startOfWeek(date).getTimeInMillis();
    }

    /**
     * @param time 秒
     * @return 1 = 星期一 … 7 = 星期日
     */
    public static int getWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * SECOND);
        return weekDay(calendar);
    }
}
