package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * SearchResultEntity 搜索结果bean
 */
public class SearchResultEntity {
    private int code;
    private List<Msg> msg;

    public List<Msg> getMsg() {
        return msg;
    }

    public static class Msg {
        private TeacherEntity teacher;
        private int[] price;
        /**
         * -1.0 无距离
         */
        private double distance = -1.0;

        public TeacherEntity getTeacher() {
            return teacher;
        }

        public int[] getPrice() {
            return price;
        }

        public double getDistance() {
            return distance;
        }
    }
}
