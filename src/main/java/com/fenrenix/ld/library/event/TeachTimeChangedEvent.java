package com.fenrenix.ld.library.event;

/**
 * 时间选择改变事件
 */
public class TeachTimeChangedEvent {
    /**
     * Flat grid index row*8+column, e.g. row 1 Monday gives 9.
     */
    public int position;

    public TeachTimeChangedEvent(int position) {
        this.position = position;
    }
}
