package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * CourseTableEntity 课程表单元格bean
 */
public class CourseTableEntity {
    private String time;
    private String week;
    private List<TeacherCourseTimeTableEntity.Msg> msg;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<TeacherCourseTimeTableEntity.Msg> getMsg() {
        return msg;
    }

    public void setMsg(List<TeacherCourseTimeTableEntity.Msg> msg) {
        this.msg = msg;
    }
}
