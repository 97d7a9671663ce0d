package com.fenrenix.ld.student.event;

/**
 * 取消订单事件
 */
public class CancelOrderEvent {
}
