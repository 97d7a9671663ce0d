/*
 * Serializable activity record with public fields set directly. Most values, including price, min,
 * max and uc, are strings, while sdate and edate are longs in seconds.
 */
package com.fenrenix.ld.student.entity;

import java.io.Serializable;

/**
 * ActEntity 活动bean
 */
public class ActEntity implements Serializable {
    public String _id;
    public String name;
    public String img;
    public String price;
    /**
     * 开始/结束时间, 秒
     */
    public long sdate;
    public long edate;
    public String addr;
    public String min;
    public String max;
    /**
     * 已报名人数
     */
    public String uc;
    public String intro;
    public String people;
    public String acting;
    public String know;
}
