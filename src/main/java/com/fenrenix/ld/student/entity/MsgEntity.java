package com.fenrenix.ld.student.entity;

/**
 * MsgEntity 通用返回bean
 */
public class MsgEntity {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
