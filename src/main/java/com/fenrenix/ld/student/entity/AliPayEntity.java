/*
 * Prepay response where only msg.notify_url is mapped; msg may be null.
 */
package com.fenrenix.ld.student.entity;

/**
 * AliPayEntity 支付宝预支付bean
 */
public class AliPayEntity {
    public Msg msg;

    public static class Msg {
        public String notify_url;
    }
}
