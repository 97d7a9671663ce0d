package com.fenrenix.ld.library.event;

/**
 * 新班级事件
 */
public class NewClzEvent {
    /**
     * Public and not final, so receivers read it directly.
     */
    public boolean show;

    public NewClzEvent(boolean show) {
        this.show = show;
    }
}
