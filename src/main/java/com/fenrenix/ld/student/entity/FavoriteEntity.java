package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * FavoriteEntity 收藏bean
 */
public class FavoriteEntity {
    public List<Msg> msg;

    public static class Msg {
        /**
         * "t" 教师, "c" 课程
         */
        public String tp;
        public String tid;
        public String cid;
        public TeacherEntity teacher;
        public CourseEntity course;
    }
}
