package com.fenrenix.ld.library.event;

/**
 * 教师邮箱修改事件
 */
public class TeacherEmailChangeEvent {
}
