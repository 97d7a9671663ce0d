package com.fenrenix.ld.student.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UserInfoEntity 个人信息bean
 */
public class UserInfoEntity {
    public Msg msg;

    public static class Msg {
        public String _id;
        public String name;
        public String mobile;
        /**
         * 出生日期, yyyy-MM-dd
         */
        public String birth;
        public String addr;
        public String icon;
        /**
         * "0" 女, "1" 男
         */
        public String sex;

        /**
         * 出生日期, 无法解析时为当前日期
         */
        public Date getBirthday() {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(birth);
            } catch (Exception e) {
                return new Date();
            }
        }
    }
}
