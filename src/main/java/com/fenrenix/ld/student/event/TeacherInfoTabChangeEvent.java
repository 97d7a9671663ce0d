package com.fenrenix.ld.student.event;

/**
 * 教师信息tab切换事件
 */
public class TeacherInfoTabChangeEvent {
    /**
     * 1 课程, 2 相册
     */
    private int tab;

    public TeacherInfoTabChangeEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
