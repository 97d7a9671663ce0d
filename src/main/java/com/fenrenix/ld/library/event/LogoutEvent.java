package com.fenrenix.ld.library.event;

/**
 * 登出事件
 */
public class LogoutEvent {
}
