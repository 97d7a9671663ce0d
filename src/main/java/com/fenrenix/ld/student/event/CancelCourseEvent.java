package com.fenrenix.ld.student.event;

/**
 * 取消课程事件
 */
public class CancelCourseEvent {
}
