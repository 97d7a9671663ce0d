package com.fenrenix.ld.library.event;

/**
 * 发送消息事件
 */
public class SendMessageEvent {
}
