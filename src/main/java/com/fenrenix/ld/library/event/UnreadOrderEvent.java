package com.fenrenix.ld.library.event;

import com.fenrenix.ld.library.entity.UnreadEntity;

/**
 * 未读订单事件
 */
public class UnreadOrderEvent {
    /**
     * Stored as given; a null entity stays null.
     */
    public UnreadEntity entity;

    public UnreadOrderEvent(UnreadEntity entity) {
        this.entity = entity;
    }
}
