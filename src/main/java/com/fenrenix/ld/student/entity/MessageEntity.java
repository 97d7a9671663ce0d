package com.fenrenix.ld.student.entity;

import com.fenrenix.ld.library.entity.LogEntity;
import com.fenrenix.ld.library.entity.UserEntity;

import java.util.List;

/**
 * MessageEntity 聊天会话bean
 */
public class MessageEntity {
    private int code;
    private List<Msg> msg;

    public List<Msg> getMsg() {
        return msg;
    }

    public static class Msg {
        /**
         * 教师id, 本地库按此查询
         */
        private String tid;
        /**
         * 最新消息时间, 秒; 本地库按此排序
         */
        private long mt;
        private TeacherEntity teacher;
        private UserEntity user;
        private List<LogEntity> log;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public long getMt() {
            return mt;
        }

        public void setMt(long mt) {
            this.mt = mt;
        }

        public TeacherEntity getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherEntity teacher) {
            this.teacher = teacher;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public List<LogEntity> getLog() {
            return log;
        }

        public void setLog(List<LogEntity> log) {
            this.log = log;
        }
    }
}
