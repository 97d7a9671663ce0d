/*
 * Serializable holder for one chat message: sender id, send time in seconds, content and type,
 * each read and written through a getter and setter pair.
 */
package com.fenrenix.ld.library.entity;

import java.io.Serializable;

/**
 * 一条聊天消息
 */
public class LogEntity implements Serializable {

    /** 发送者id */
    private String s;
    /** 发送时间（秒） */
    private long ct;
    /** 内容 */
    private String msg;
    /** 消息类型，如 txt */
    private String tp;

    /**
     * Leaves every field null or zero until the setters fill it.
     */
    public LogEntity() {
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }
}
