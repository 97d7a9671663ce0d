package com.fenrenix.ld.student.entity;

/**
 * SmsCodeEntity 短信验证码bean
 */
public class SmsCodeEntity {
    private int code;
    private Msg msg;

    public int getCode() {
        return code;
    }

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
