package com.fenrenix.ld.student.event;

/**
 * 支付结果事件
 */
public class PayEvent {
    private String payType;
    private boolean result;

    public PayEvent(String payType, boolean result) {
        this.payType = payType;
        this.result = result;
    }

    public boolean getResult() {
        return result;
    }
}
