package com.fenrenix.ld.student.entity;

/**
 * LoginEntity 登录bean
 */
public class LoginEntity {
    private int code;
    private Msg msg;

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
