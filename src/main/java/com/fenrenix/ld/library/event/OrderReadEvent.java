package com.fenrenix.ld.library.event;

/**
 * 订单已读事件
 *
 */
public class OrderReadEvent {
    public boolean otoOrder;

    public OrderReadEvent(boolean isOnToOneOrder) {
        this.otoOrder = isOnToOneOrder;
    }

    /**
     * This form leaves otoOrder false, the Java default.
     */
    public OrderReadEvent() {
    }
}
