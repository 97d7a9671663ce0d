package com.fenrenix.ld.library.event;

/**
 * Holds no fields; posting it conveys only its type.
 */
public class ChatEvent {
}
