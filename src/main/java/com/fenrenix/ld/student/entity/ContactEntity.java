/*
 * Contact list response in which each Msg entry pairs a teacher id string with its TeacherEntity;
 * code has no getter.
 */
package com.fenrenix.ld.student.entity;

import java.util.List;

/**
 * ContactEntity 联系人bean
 */
public class ContactEntity {
    private int code;
    private List<Msg> msg;

    public List<Msg> getMsg() {
        return msg;
    }

    public static class Msg {
        private String tid;
        private TeacherEntity teacher;

        public String getTid() {
            return tid;
        }

        public TeacherEntity getTeacher() {
            return teacher;
        }
    }
}
