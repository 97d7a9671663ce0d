package com.fenrenix.ld.library.entity;

public class CodeEntity {
    private int code;
    private Msg msg;

    public Msg getMsg() {
        return msg;
    }

    /**
     * This nested code is a String, separate from the outer int code.
     */
    public class Msg {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
