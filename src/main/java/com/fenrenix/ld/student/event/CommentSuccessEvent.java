package com.fenrenix.ld.student.event;

/**
 * 评价成功事件
 */
public class CommentSuccessEvent {
}
