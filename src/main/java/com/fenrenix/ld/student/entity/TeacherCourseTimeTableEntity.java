package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * TeacherCourseTimeTableEntity 课程表bean
 */
public class TeacherCourseTimeTableEntity {
    private int code;
    private List<Msg> msg;

    public List<Msg> getMsg() {
        return msg;
    }

    public static class Msg {
        /**
         * 课程表条目id
         */
        private String _id;
        private String oid;
        /**
         * 上课开始/结束时间, 秒
         */
        private long st;
        private long et;
        /**
         * 课时数
         */
        private double num;
        private TeacherEntity teacher;
        private CourseEntity course;

        public String get_id() {
            return _id;
        }

        public String getOid() {
            return oid;
        }

        public long getSt() {
            return st;
        }

        public long getEt() {
            return et;
        }

        public double getNum() {
            return num;
        }

        public TeacherEntity getTeacher() {
            return teacher;
        }

        public CourseEntity getCourse() {
            return course;
        }

        /**
         * 未上课
         */
        public boolean isWaiting() {
            return System.currentTimeMillis() / 1000 < st;
        }

        /**
         * 上课中
         */
        public boolean isGoing() {
            long now = System.currentTimeMillis() / 1000;
            return now >= st && now <= et;
        }

        /**
         * 已上完
         */
        public boolean isFinished() {
            return System.currentTimeMillis() / 1000 > et;
        }
    }
}
