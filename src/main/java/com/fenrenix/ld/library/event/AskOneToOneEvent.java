package com.fenrenix.ld.library.event;

/**
 * 咨询一对一事件
 */
public class AskOneToOneEvent {
}
