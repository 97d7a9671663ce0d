package com.fenrenix.ld.student.entity;

import java.io.Serializable;
import java.util.List;

/**
 * TeacherInfoEntity 教师详情bean
 */
public class TeacherInfoEntity implements Serializable {
    private int code;
    private Msg msg;

    public Msg getMsg() {
        return msg;
    }

    public static class Msg implements Serializable {
        private TeacherEntity teacher;
        private List<CourseEntity> course;
        private List<RankEntity> rank;
        /**
         * 课程数
         */
        private String course_count;
        /**
         * 授课课时数
         */
        private String course_num;

        public TeacherEntity getTeacher() {
            return teacher;
        }

        public List<CourseEntity> getCourse() {
            return course;
        }

        public List<RankEntity> getRank() {
            return rank;
        }

        public String getCourse_count() {
            return course_count;
        }

        public String getCourse_num() {
            return course_num;
        }
    }
}
