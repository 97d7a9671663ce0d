package com.fenrenix.ld.library.entity;

/**
 * 消息推送Bean
 */
public class AppPushEntity {

    /** 消息类型：消息 */
    public static final int TYPE_MESSAGE = 1;
    /** 消息类型：订单 */
    public static final int TYPE_ORDER = 2;
    /** 消息类型：班级 */
    public static final int TYPE_CLAZZ = 3;
    /** 消息类型：登出 */
    public static final int TYPE_LOGOUT = 4;
    /** 消息类型：普通 */
    public static final int TYPE_NORMAL = 5;
}
