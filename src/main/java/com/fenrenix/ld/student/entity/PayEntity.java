package com.fenrenix.ld.student.entity;

/**
 * PayEntity 下单bean
 */
public class PayEntity {
    private int code;
    private Msg msg;

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        /**
         * 订单号, 即oid
         */
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
