package com.fenrenix.ld.library.event;

/**
 * 重新加载课程表事件
 */
public class ReloadClzTableEvent {
}
