/*
 * Serializable course record exposed read-only through getters. Most values, even dates, times and
 * limits, are strings; price and mode are parallel lists, and signup and statues are ints.
 */
package com.fenrenix.ld.student.entity;

import java.io.Serializable;
import java.util.List;

/**
 * CourseEntity 课程bean
 */
public class CourseEntity implements Serializable {
    private String _id;
    private String name;
    private String intro;
    /**
     * "0" 班课, "1" 一对一
     */
    private String scope;
    /**
     * Prices pair by index with mode entries, so price.get(i) goes with mode.get(i) for one-to-one
     * courses.
     */
    private List<Integer> price;
    /**
     * 一对一上课方式, 与price一一对应: "0" 老师上门, "1" 学生上门, "2" 协商
     */
    private List<String> mode;
    private String suitble;
    /**
     * 开始/结束日期, 秒
     */
    private String sdate;
    /**
     * Like sdate, this holds seconds as a string, so it must be parsed before any date arithmetic.
     */
    private String edate;
    private String stime;
    private String etime;
    /**
     * "day" 每天, 其他非空 每周
     */
    private String repeat;
    private String max;
    private int signup;
    private String min;
    private String addr;
    private String num;
    /**
     * 0 可报名, 1 已报名/已满, 2 报名截止
     */
    private int statues;

    /**
     * The getters return the stored lists and values directly; nothing is copied or defaulted.
     */
    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getScope() {
        return scope;
    }

    public List<Integer> getPrice() {
        return price;
    }

    public List<String> getMode() {
        return mode;
    }

    public String getSuitble() {
        return suitble;
    }

    public String getSdate() {
        return sdate;
    }

    public String getEdate() {
        return edate;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getMax() {
        return max;
    }

    public int getSignup() {
        return signup;
    }

    public String getMin() {
        return min;
    }

    public String getAddr() {
        return addr;
    }

    public String getNum() {
        return num;
    }

    public int getStatues() {
        return statues;
    }
}
