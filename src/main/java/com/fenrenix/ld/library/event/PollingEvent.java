package com.fenrenix.ld.library.event;

/**
 * 轮询事件
 */
public class PollingEvent<T> {
    /**
     * Payload type is set by the poster; getMsg returns it as stored.
     */
    private T msg;

    public PollingEvent(T msg) {
        this.msg = msg;
    }

    public T getMsg() {
        return msg;
    }
}
