package com.fenrenix.ld.library.event;

/**
 * 聊天事件
 */
public class ChatChangeEvent {
}
