package com.fenrenix.ld.student.event;

/**
 * 登录事件
 */
public class LoginEvent {
    /**
     * 1 登录, 2 退出登录
     */
    private int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
