package com.fenrenix.ld.student.event;

/**
 * 退款事件
 */
public class RefundEvent {
}
