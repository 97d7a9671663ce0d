package com.fenrenix.ld.library.event;

/**
 * 用户信息修改事件
 */
public class UserInfoChangeEvent {
}
